package com.jaldato.system.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.jaldato.common.util.RealTimeChartComposite;
import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.ui.ConsoleRunner;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.standin.StandInDevice;
import com.jaldato.system.node.ServerNode;

/**
 * 已连接设备的右侧面板 (P1-P17): 控制台从 Main 启动, 双击 127.0.0.23 上的替身设备连上后,
 * 各页的表格和图表显示设备数据文件中的值; 按下表格行时下方的明细随之显示. 最后连上 127.0.0.24 上的
 * HA 设备 (子进程).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class StorageRightChartTest
{
	/**
	 * Matches server0 in the config written below, so this device is the first child of Main.root.
	 */
	private static final String DEVICE = "127.0.0.23";
	/**
	 * Matches server1 in the config; the device at this address is started only inside the last
	 * test.
	 */
	private static final String HA_DEVICE = "127.0.0.24";
	private static final Path DATA_FILE = Paths.get("stubs/data/device1.properties");

	/**
	 * Loaded once in connect(); assertions compare widget text with values parsed from it.
	 */
	private static Properties data = new Properties();
	private static Path deviceFolder;
	private static StandInDevice device;
	/**
	 * Stays null unless haDeviceCountsPartnerPools runs, hence the null check in stop().
	 */
	private static Process haDevice;
	private static File home;

	@BeforeAll
	public static void connect() throws Exception
	{
		home = ConsoleRunner.newHome();
		try (Reader in = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8))
		{
			data.load(in);
		}
		// Written before the console starts, with two top-level servers (parentid 0) whose tree
		// order the tests rely on through child indices 0 and 1; type starts as 1 here.
		try (FileWriter w = new FileWriter(new File(home, "HConsole/Config/console_manager.cfg")))
		{
			w.write("server0.ipaddress=" + DEVICE + "\nserver0.hostname=dev\nserver0.username=admin\n"
					+ "server0.type=1\nserver0.parentid=0\nserver1.ipaddress=" + HA_DEVICE + "\nserver1.hostname=ha\n"
					+ "server1.username=admin\nserver1.type=1\nserver1.parentid=0\n");
		}
		deviceFolder = new File(home, "standin").toPath();
		device = StandInDevice.start(DEVICE, DATA_FILE, deviceFolder);
		ConsoleRunner.start();
		// Connects only the first node; the second is connected by the HA test.
		connect((ServerNode) Main.root.getChildren().get(0));
	}

	/**
	 * Double-clicks the node in the storage tree and blocks until it is connected, the current
	 * chart belongs to this node and the right panel has children; checking sn keeps a chart from
	 * an earlier connection from satisfying the wait.
	 */
	private static void connect(ServerNode node) throws Exception
	{
		ConsoleRunner.doubleClick(Main.tv_storage, node);
		ConsoleRunner.waitFor(() -> node.getConnectionStat() && Main.currentChart != null && Main.currentChart.sn == node
				&& !Main.rightInfoComp.isDisposed() && Main.rightInfoComp.getChildren().length > 0);
	}

	@AfterAll
	public static void stop() throws Exception
	{
		ConsoleRunner.stop();
		device.stop();
		if (null != haDevice)
		{
			haDevice.destroy();
		}
	}

	/**
	 * The cast holds while a storage chart is current; after the HA test connects, this returns
	 * the HA node's chart.
	 */
	private static StorageRightChart chart()
	{
		return (StorageRightChart) Main.currentChart;
	}

	/**
	 * Trims and splits a data-file value on runs of whitespace; a missing key throws
	 * NullPointerException, failing the test there.
	 */
	private static String[] fields(String key)
	{
		return data.getProperty(key).trim().split("\\s+");
	}

	/**
	 * Counts consecutive keys prefix.0, prefix.1, … up to the first gap; with disk.0 to disk.9
	 * present it returns 10, while a missing disk.3 would stop it at 3.
	 */
	private static int count(String prefix)
	{
		int n = 0;
		while (null != data.getProperty(prefix + "." + n))
		{
			n++;
		}
		return n;
	}

	/** 数据文件中各逻辑卷容量之和 (GB), 容量写作 2T 或 500G. */
	private static long volumesGB(Properties device)
	{
		long gb = 0;
		for (int i = 0; null != device.getProperty("lv." + i); i++)
		{
			// The third whitespace field is the size; T is scaled by 1024, so 2T and 500G sum to
			// 2048 + 500 = 2548.
			String size = device.getProperty("lv." + i).trim().split("\\s+")[2];
			gb += size.endsWith("T") ? 1024 * Long.parseLong(size.replace("T", "")) : Long.parseLong(size.replace("G", ""));
		}
		return gb;
	}

	/**
	 * A tab's control may be the table itself or a composite around it; in the latter case the
	 * first Table found inside is used.
	 */
	private static Table tableIn(Control control)
	{
		return control instanceof Table ? (Table) control : ConsoleRunner.find((Composite) control, Table.class, null);
	}

	/**
	 * Matches tab text exactly and throws when no tab has it, so a renamed tab fails instead of
	 * yielding null.
	 */
	private static Table tab(TabFolder folder, String text)
	{
		for (TabItem item : folder.getItems())
		{
			if (text.equals(item.getText()))
			{
				return tableIn(item.getControl());
			}
		}
		throw new IllegalStateException("no tab " + text);
	}

	/** 右侧面板中标签页 text 的表格. */
	private static Table page(String text) throws Exception
	{
		// Assumes the TabFolder is the first child of the right panel.
		return ConsoleRunner.ui(() -> tab((TabFolder) Main.rightInfoComp.getChildren()[0], text));
	}

	/** master 表格下方明细标签页 text 中的表格 (还没有时为 null). */
	private static Table detail(Table master, String text) throws Exception
	{
		// Searches the master table's siblings for a TabFolder, which exists only after a row was
		// pressed; if the folder exists but lacks the tab, tab() throws rather than returning
		// null.
		return ConsoleRunner.ui(() -> {
			for (Control c : master.getParent().getChildren())
			{
				if (c instanceof TabFolder)
				{
					return tab((TabFolder) c, text);
				}
			}
			return null;
		});
	}

	private static List<String> column(Table table, int col) throws Exception
	{
		// All rows of one column are read in one UI-thread call, giving a snapshot list.
		return ConsoleRunner.ui(() -> {
			List<String> texts = new ArrayList<String>();
			for (TableItem item : table.getItems())
			{
				texts.add(item.getText(col));
			}
			return texts;
		});
	}

	/** 第二列中与第一列 name 同行的值. */
	private static String value(Table table, String name) throws Exception
	{
		// Names and values are two separate snapshots paired by row index; when the name is
		// absent, the assertion message lists the names found.
		List<String> names = column(table, 0);
		assertTrue(names.contains(name), names.toString());
		return column(table, 1).get(names.indexOf(name));
	}

	/** 像用户一样按下 table 中第一列为 text 的行, 等到明细 detailTab 中出现表格. */
	private static Table press(Table table, String text, String detailTab) throws Exception
	{
		// Row -1 means text is not in the first column, which fails here before any event is sent.
		int row = column(table, 0).indexOf(text);
		assertTrue(row >= 0, text);
		// Setting the selection alone fires no listener, so a MouseDown is sent to make the chart
		// build the detail area; later() queues this asynchronously and the wait polls until the
		// detail table exists and is not disposed.
		ConsoleRunner.later(() -> {
			table.setSelection(row);
			table.notifyListeners(SWT.MouseDown, new Event());
		});
		ConsoleRunner.waitFor(() -> {
			Table t = detail(table, detailTab);
			return null != t && !t.isDisposed();
		});
		// Fetched again because the wait only yields a boolean.
		return detail(table, detailTab);
	}

	private static boolean hasColor(Table table, String firstColumn, RGB rgb, boolean background) throws Exception
	{
		// If firstColumn is absent, row is -1 and getItem throws; background picks the row's
		// background colour, otherwise its foreground.
		int row = column(table, 0).indexOf(firstColumn);
		return ConsoleRunner.ui(() -> rgb.equals((background ? table.getItem(row).getBackground()
				: table.getItem(row).getForeground()).getRGB()));
	}

	/** P1: 运行状态页逐行显示设备生成的报告, 故障行黄色高亮. */
	@Test
	public void statusReportShowsDeviceReportWithFaultsHighlighted() throws Exception
	{
		Table status = page("运行状态");
		List<String> report = Files.readAllLines(deviceFolder.resolve("tmp/monitor.txt"), Charset.forName("GBK"));
		assertEquals(report, column(status, 0));
		// Resolved on the UI thread, where Display.getCurrent is not null.
		RGB yellow = ConsoleRunner.ui(() -> Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW).getRGB());
		String failedDisk = null;
		String name = null;
		for (String line : report)
		{
			// Keeps the last matching line of each kind: the report line of failed disk 1:0:0:1,
			// and a line holding the device name that must not be highlighted.
			failedDisk = line.startsWith("Disk-1:0:0:1 ") ? line : failedDisk;
			name = line.contains(data.getProperty("name")) ? line : name;
		}
		assertTrue(hasColor(status, failedDisk, yellow, true), failedDisk);
		assertTrue(!hasColor(status, name, yellow, true), name);
	}

	/** P2-P4: 磁盘及健康状态; 按下 SATA 盘显示其 SMART 属性和基本信息, 按下 SAS 盘显示错误计数. */
	@Test
	public void disksShowHealthAndPressedDiskDetails() throws Exception
	{
		Table disks = chart().diskTable;
		assertEquals(count("disk"), column(disks, 0).size());
		// disk.8 (1:0:0:1) 是故障盘, 健康状态为故障, 整行橙色
		assertEquals("故障", column(disks, 4).get(column(disks, 0).indexOf("Disk-1:0:0:1")));
		// Checked as foreground colour, unlike the status page where the fault colour is the
		// background.
		assertTrue(hasColor(disks, "Disk-1:0:0:1", new RGB(240, 169, 17), false));

		// Disk-0:0:0:5 is checked against disk.5 in the data file; its SMART table has one row per
		// disk.5.smart.i key.
		Table smart = press(disks, "Disk-0:0:0:5", "磁盘SMART信息");
		assertEquals(count("disk.5.smart"), column(smart, 0).size());
		String[] realloc = fields("disk.5.smart.1");
		assertEquals(realloc[1], column(smart, 1).get(1));
		// Column 5 shows the raw value as hex followed by decimal, so a raw value of 12 reads
		// "0xc(12)".
		long raw = Long.parseLong(realloc[5]);
		assertEquals("0x" + Long.toHexString(raw) + "(" + raw + ")", column(smart, 5).get(1));
		Table info = detail(disks, "基本信息");
		// Vendor and model are fields 3 and 4 of disk.5; field 2 is the byte size summed in the
		// capacity test.
		assertEquals(fields("disk.5")[3], value(info, "厂商"));
		assertEquals(fields("disk.5")[4], value(info, "型号"));

		// The SAS disk fills the same detail tab with error counters; each disk.8.errors field
		// must equal columns 1 and 2 of its row joined by a slash, so cells 3 and 0 match a field
		// 3/0.
		Table sas = press(disks, "Disk-1:0:0:1", "磁盘SMART信息");
		String[] errors = fields("disk.8.errors");
		for (int i = 0; i < errors.length; i++)
		{
			assertEquals(errors[i], column(sas, 1).get(i) + "/" + column(sas, 2).get(i));
		}
	}

	/** P5-P8: 扩展柜及其盘数; 按下扩展柜显示槽位、基本信息和环境信息. */
	@Test
	public void enclosuresShowSlotsBasicInfoAndEnvironment() throws Exception
	{
		Table deus = chart().deuTable;
		// Exactly two enclosures, in this order.
		assertEquals(Arrays.asList("DEU-0:0:0", "DEU-1:0:0"), column(deus, 0));
		Table slots = press(deus, "DEU-1:0:0", "磁盘信息");
		assertEquals(Arrays.asList("Disk-1:0:0:0", "Disk-1:0:0:1"), column(slots, 0));
		// Column 4 of the second enclosure is its disk count, matching the two slots listed after
		// pressing it.
		assertEquals("2", column(deus, 4).get(1));
		assertEquals(data.getProperty("enclosure.1.product"), value(detail(deus, "基本信息"), "产品标识"));
		// enclosure.1.temp is comma-separated; only its first value is compared, with the first
		// environment row.
		assertEquals(data.getProperty("enclosure.1.temp").split(",")[0], column(detail(deus, "环境信息"), 1).get(0));
	}

	/** P9-P10: 磁盘组; 按下缺盘的降级磁盘组, 物理布局中缺的成员显示为 "--". */
	@Test
	public void diskGroupsShowPhysicalLayoutWithMissingMember() throws Exception
	{
		Table groups = chart().raidTable;
		// Group names are field 0 of raid.0 and raid.1; the second group is the degraded RG02
		// pressed below.
		assertEquals(Arrays.asList(fields("raid.0")[0], fields("raid.1")[0]), column(groups, 0));
		assertEquals("降级", column(groups, 2).get(1));
		Table layout = press(groups, "RG02", "物理布局");
		// The missing member shows -- in each layout column checked, columns 0 to 2.
		assertEquals(Arrays.asList("{0:0:0:4}", "--"), column(layout, 0));
		assertEquals(Arrays.asList("SATA", "--"), column(layout, 1));
		assertEquals("--", column(layout, 2).get(1));
	}

	/** P11-P12: Target 列表; 按下 Target 显示它的逻辑卷. */
	@Test
	public void targetsShowTheirVolumes() throws Exception
	{
		Table targets = chart().targetTable;
		assertEquals(Arrays.asList(data.getProperty("target.0"), data.getProperty("target.1")), column(targets, 0));
		Table lvs = press(targets, data.getProperty("target.0"), "逻辑卷");
		// target.0.luns lists the target's volume names, compared in order.
		assertEquals(Arrays.asList(fields("target.0.luns")), column(lvs, 0));
	}

	private static TimeSeries series(RealTimeChartComposite chart) throws Exception
	{
		// First series of the time-series dataset behind a live chart's XY plot.
		return ConsoleRunner.ui(() -> ((TimeSeriesCollection) ((XYPlot) chart.getChart().getPlot()).getDataset())
				.getSeries(0));
	}

	private static String label(RealTimeChartComposite chart) throws Exception
	{
		// The domain-axis label begins with the port name and a space, which tells which port the
		// network chart shows.
		return ConsoleRunner.ui(() -> ((XYPlot) chart.getChart().getPlot()).getDomainAxis().getLabel());
	}

	/** P13-P14: CPU、内存和网口图表每秒取一次设备的值; 按下网口表中的网口后图表改为该网口. */
	@Test
	public void liveChartsAndPressedPort() throws Exception
	{
		StorageRightChart chart = chart();
		int before = ConsoleRunner.ui(() -> series(chart.cpuChart).getItemCount());
		// Waiting for at least two more CPU samples shows polling is running before memory is
		// checked.
		ConsoleRunner.waitFor(() -> series(chart.cpuChart).getItemCount() >= before + 2);
		long total = Long.parseLong(data.getProperty("memory.totalKB"));
		long free = Long.parseLong(data.getProperty("memory.freeKB"));
		TimeSeries ram = series(chart.ramChart);
		// Usage is used over total in percent: total 8000000 KB with free 2000000 KB gives 75.0,
		// compared with the newest sample to within 0.01.
		assertEquals((total - free) * 100.0 / total, ConsoleRunner.ui(() -> ram.getValue(ram.getItemCount() - 1).doubleValue()),
				0.01);

		List<String> ports = new ArrayList<String>();
		for (int i = 0; i < count("iface"); i++)
		{
			ports.add(fields("iface." + i)[0]);
		}
		assertEquals(ports, column(chart.netTable, 0));
		// eth1 is the port charted before anything is pressed.
		assertTrue(label(chart.NetUsageChart).startsWith("eth1 "));
		int row = ports.indexOf("eth2");
		ConsoleRunner.later(() -> {
			chart.netTable.setSelection(row);
			chart.netTable.notifyListeners(SWT.MouseDown, new Event());
		});
		// After eth2 is pressed, the label must change and the series must gather at least one
		// sample.
		ConsoleRunner.waitFor(() -> label(chart.NetUsageChart).startsWith("eth2 ")
				&& series(chart.NetUsageChart).getItemCount() > 0);
	}

	/** P15: 容量柱状图和资源列表, 磁盘总容量是设备各盘之和. */
	@Test
	public void capacityChartAndResourceList() throws Exception
	{
		long bytes = 0;
		for (int i = 0; i < count("disk"); i++)
		{
			// Field 2 of each disk.i is its byte size; the sum is converted with
			// UnitsConverter.changeByteToGBLong for comparison with the first bar.
			bytes += Long.parseLong(fields("disk." + i)[2]);
		}
		CategoryDataset bars = ConsoleRunner.ui(() -> chart().barFrame.getChart().getCategoryPlot().getDataset());
		assertEquals(UnitsConverter.changeByteToGBLong(bytes), bars.getValue(0, 0).longValue());
		// Dataset column 2 is the volume total; column 1 is only checked to be positive and to
		// match the resource list.
		assertEquals(volumesGB(data), bars.getValue(0, 2).longValue());
		// The storage-space page lists the three bar values as whole numbers in its second column,
		// in bar order.
		List<String> resources = column(page("存储空间"), 1);
		assertEquals(3, resources.size());
		for (int i = 0; i < 3; i++)
		{
			assertEquals(Long.toString(bars.getValue(0, i).longValue()), resources.get(i));
			assertTrue(bars.getValue(0, i).longValue() > 0);
		}
	}

	/** P16-P17: 版本表和硬件信息表. */
	@Test
	public void versionAndHardwareTables() throws Exception
	{
		Table versions = page("版本信息");
		assertEquals(data.getProperty("name"), value(versions, "设备名称"));
		// The device IP row shows the address connected to, not a data-file value.
		assertEquals(DEVICE, value(versions, "设备IP地址"));
		assertEquals(data.getProperty("serial"), value(versions, "产品序列号"));
		assertEquals(data.getProperty("product.version"), value(versions, "产品版本"));
		assertEquals(data.getProperty("version.bios"), value(versions, "BIOS版本"));

		List<String> hardware = column(page("硬件信息"), 0);
		assertEquals(Files.readAllLines(deviceFolder.resolve("tmp/hardware.tmp")).size(), hardware.size());
		assertEquals("CPU信息", hardware.get(0));
		// Row 2 begins with the first field of cpu.0 and a space.
		assertTrue(hardware.get(2).startsWith(fields("cpu.0")[0] + " "), hardware.toString());
		assertTrue(hardware.get(hardware.size() - 1).startsWith("内存总容量"), hardware.toString());
	}

	/** P15: 型号含 30 的 HA 设备, 逻辑资源总容量还计入对端的存储池. */
	@Test
	@Order(Integer.MAX_VALUE)
	public void haDeviceCountsPartnerPools() throws Exception
	{
		// This device runs in a child process, so its data file is loaded here only to compute the
		// expected total.
		Path haData = Paths.get("stubs/data/device2.properties");
		haDevice = ConsoleRunner.startDevice(HA_DEVICE, haData.toString(), new File(home, "standin-ha"));
		Properties ha = new Properties();
		try (Reader in = Files.newBufferedReader(haData, StandardCharsets.UTF_8))
		{
			ha.load(in);
		}
		ServerNode node = (ServerNode) Main.root.getChildren().get(1);
		connect(node);
		// The node's type reads 0 after connecting, though the config wrote 1.
		assertEquals(0, node.type);
		CategoryDataset bars = ConsoleRunner.ui(() -> chart().barFrame.getChart().getCategoryPlot().getDataset());
		// The volume bar is compared with volumesGB over the HA device's own data file.
		assertEquals(volumesGB(ha), bars.getValue(0, 2).longValue());
	}
}
