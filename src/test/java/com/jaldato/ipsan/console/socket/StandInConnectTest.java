package com.jaldato.ipsan.console.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerName;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.ConsoleRunner;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.util.LocalFileUnpackUtil;
import com.jaldato.standin.StandInDevice;
import com.jaldato.system.node.ServerNode;

/**
 * C1: 双击设备时的连接路径 connectCheckV2（控制连接 V2 握手，再经 SSL RMI 注册表查找 swRemoteService）
 * 连上 127.0.0.2 上的替身设备，远程对象答出数据文件中的设备名称。
 */
public class StandInConnectTest
{
	/**
	 * The path is relative, so it resolves against the working directory. The same file feeds the
	 * device and the expected name.
	 */
	private static final Path DATA_FILE = Paths.get("stubs/data/device1.properties");

	@TempDir
	static Path deviceFolder;

	private static StandInDevice device;

	@BeforeAll
	public static void startDevice() throws Exception
	{
		// This must come first. It points user.home at a new temporary directory, and the later
		// setup steps write under that directory.
		ConsoleRunner.newHome();
		// 与 Main.main 启动时一样，把密钥库拷贝到 ~/HConsole/Javadll 下
		SFC.init();
		LocalFileUnpackUtil.unpackLibrary();
		Main.initKeystoreFiles("com/jaldato/ipsan/console/resource/images/v2", SFC.JAVA_DLL_PATH_NAME_V2);
		device = StandInDevice.start("127.0.0.2", DATA_FILE, deviceFolder);
	}

	@AfterAll
	public static void stopDevice()
	{
		device.stop();
	}

	@Test
	public void doubleClickPathAnswersDeviceName() throws Exception
	{
		Properties data = new Properties();
		try (Reader in = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8))
		{
			data.load(in);
		}
		ServerNode node = new ServerNode(null, "127.0.0.2", "127.0.0.2", 0);
		Cconn cn = new Cconn(node);
		ISWObjService rObj = cn.connectCheckV2(cn, node);
		try
		{
			assertNotNull(rObj);
			assertEquals(0, cn.checkRObj(rObj));
			DevmRVGetServerName name = rObj.getServerName();
			assertEquals(0, name.result);
			assertEquals(data.getProperty("name"), name.serverName);
		}
		finally
		{
			// This runs in finally so the control connection is released even when an assertion
			// fails. ConnectJobsTest shows that a held device refuses a second connector with -64.
			cn.deleteCSConnNew();
		}
	}
}
