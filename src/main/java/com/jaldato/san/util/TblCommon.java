/*
 * Builds and fills the SWT tables used by the console's dialogs. Two core helpers add left-aligned
 * columns from a {title, weight} array: createOnlyTableLayout works on an existing Table, and
 * createTableLayout first creates a new TableViewer with the given style. The per-dialog factory
 * methods build localized title arrays through LangMessages and call one of these helpers, and
 * several of them attach a TableViewerSorter with one data type per column. setTableInput then
 * appends one row per IEntity and setItemsChecked toggles the check boxes.
 * ctvSetTableSnapshotCreateSrc places a combo and a read-only text on each row, but only on rows
 * that are already present.
 */
package com.jaldato.san.util;

import com.jaldato.IEntity;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * 用来把各种表格创建的共同部分抽离出来
 *
 */
public class TblCommon {

	/**
	 * Being final and initialised to null, this field is always null for every reader.
	 */
	public static final TableViewer SnapshotMultiCreateResultUsingMethodTable=null;

	/**
	 * 参数为已经创建好的表格，这个方法只是设置表格的列
	 * 
	 */
	public static void createOnlyTableLayout(Table table, String[][] titles){
		// Assert.isNotNull throws an assertion failure on a null table or null title array instead
		// of returning.
		Assert.isNotNull(table);
		Assert.isNotNull(titles);
		//设置表格宽高为可见效果
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// One ColumnWeightData is added per column in the same loop, so the i-th weight belongs to
		// the i-th column created here.
		TableLayout tl = new TableLayout();
		table.setLayout(tl);
		//设置表头
		for (int i = 0; i < titles.length; i++) {
			// Weights are relative: titles {{"A","95"},{"B","75"}} split the width 95:170 and
			// 75:170. A non-numeric weight makes Integer.parseInt throw NumberFormatException,
			// leaving the earlier columns already added.
			tl.addColumnData(new ColumnWeightData(Integer.parseInt(titles[i][1])));
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(titles[i][0]);
		}		
	}
	
	/**
	 * 将参数中定义的TableViewer对象ttv的表格布局，titles为表格标题的二维数组，例：
	 * String[][] lvRaidTableTitles = {{"RAID", "75"}, ...};
	 * 返回定义好的TableViewer对象ttv
	 */
	public static TableViewer createTableLayout(Composite parent, String[][] titles, int style){
		Assert.isNotNull(parent);
		Assert.isNotNull(titles);
		// The style flags go straight to the viewer, so SWT.CHECK gives check boxes and SWT.MULTI
		// lets several rows be selected.
		TableViewer tv = new TableViewer(parent, style);
		Table table = tv.getTable();
		//设置表格宽高为可见效果
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableLayout tl = new TableLayout();
		table.setLayout(tl);
		//设置表头
		for (int i = 0; i < titles.length; i++) {
			tl.addColumnData(new ColumnWeightData(Integer.parseInt(titles[i][1])));
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(titles[i][0]);
		}
		return tv;		
	}
	
	/**
	 * 给Table赋值
	 */
	public static void setTableInput(Table table, ArrayList input){
		// Both asserts throw on null, so callers must pass a non-null table and a non-null list.
		Assert.isNotNull(table);
		Assert.isNotNull(input);
		if(input == null){
			return;
		}
		//先回收数组里多余的空间
		input.trimToSize();
		//把ArrayList转换成Object[]
		Object[] items = input.toArray();
		//遍历数组
		for(int j = 0; j < items.length; j ++){
			//把数组里面的每项都转换成String[]
			String[] entity = ((IEntity)items[j]).toArray();
			//TableItem对象里面的setText方法赋值才会有效果
			TableItem ti = new TableItem(table, SWT.NONE);
			//给每个数组里面相应的值一个一个设置
			for(int k = 0; k < entity.length; k ++){
				// SWT rejects a null string here with IllegalArgumentException, so every value
				// from toArray must be non-null.
				ti.setText(k, entity[k]); 
			}
		}
	}
	
	/**
	 * 设置表格的选择框
	 */
	public static void setItemsChecked(Table table, boolean checked){
		Assert.isNotNull(table);
		// Only rows present at call time change, and SWT ignores setChecked on a table built
		// without SWT.CHECK.
		for(int index = 0; index < table.getItemCount(); index ++){
			table.getItem(index).setChecked(checked);
		}
	}
	
	public static TableViewer createRaidSpaceTable(Composite parent) {
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.raidname"), "95"},//RAID名称
				{LangMessages.getString("tableheader.beginposition"), "75"},//起始位置
				{LangMessages.getString("tableheader.endposition"), "75"},//截至位置
				{LangMessages.getString("tableheader.freespace"), "100"},//空闲空间（GB）
				{LangMessages.getString("tableheader.usingsize"), "105"},//已使用量（GB）
				{LangMessages.getString("tableheader.position"), "50"},//位置
				{"UUID", "50"}//UUID
		}; 
		
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.MULTI | SWT.CHECK | SWT.BORDER);
		//创建排序对象，以及给每列指定相应的data type，与画表格的表头保持一致
		int[] iColumnTypes = {0, 1, 1, 1, 0, 0, 0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		// Sorters are installed only after the viewer and its columns exist, because the sorter is
		// built from the finished viewer.
		tableViewerSorter.setSorters();		//设置排序
		return tv;
	}
	
	public static TableViewer selectSrcSanTable(Composite parent) {
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.sanname"), "80"},//SAN盘名
				{LangMessages.getString("tableheader.sanid"), "60"},//SAN盘ID
				{LangMessages.getString("tableheader.size"), "80"}//大小(GB)
		}; 
		
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.MULTI | SWT.CHECK | SWT.BORDER);
		//创建排序对象，以及给每列指定相应的data type，与画表格的表头保持一致
		int[] iColumnTypes = {0, 0, 1};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		tableViewerSorter.setSorters();		//设置排序
		return tv;
	}
	
	public static TableViewer SnapshotStartupSrcTable(Composite parent) {
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.sanname"), "80"},//SAN盘名
				{LangMessages.getString("tableheader.sanid"), "60"},//SAN盘ID
				{LangMessages.getString("tableheader.size"), "80"},	//大小(GB)
				{LangMessages.getString("tableheader.status"), "80"} //状态
		}; 
		
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.MULTI | SWT.CHECK | SWT.BORDER);
		//创建排序对象，以及给每列指定相应的data type，与画表格的表头保持一致
		int[] iColumnTypes = {0, 0, 1, 0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		tableViewerSorter.setSorters();		//设置排序
		return tv;
	}
	
	public static void ctvSetTableSnapStartup(CheckboxTableViewer ctv) {
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.starttime"), "50"},//启动时间
				{LangMessages.getString("tableheader.snapperiod"), "70"},//快照周期（天/小时/分钟）
				{LangMessages.getString("tableheader.persistperiod"), "60"},//保留时间（天/小时/分钟）
				{LangMessages.getString("tableheader.intervalperiod"), "65"},//间隔时间（小时/分钟）
				{LangMessages.getString("tableheader.timepolicymode"), "60"},//策略期限（天）
				{LangMessages.getString("tableheader.timepolicydesc"), "85"}//描述
		}; 
		
		// Columns go onto the table that the given check-box viewer already owns; no new viewer is
		// created.
		TblCommon.createOnlyTableLayout(ctv.getTable(), titles);
		
		//创建排序对象，以及给每列指定相应的data type，与画表格的表头保持一致
		int[] iColumnTypes = {0, 0, 0, 0, 0, 0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(ctv, iColumnTypes);
		tableViewerSorter.setSorters();		//设置排序
	}
	
	public static TableViewer SnapshotCreateSrcTable(Composite parent) {
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.equipmentname"), "80"},//设备名称
				{LangMessages.getString("tableheader.equipmentid"), "60"},//设备ID
				{LangMessages.getString("tableheader.beginpositon"), "80"},//起始位置
				{LangMessages.getString("tableheader.endpositon"), "80"},//截至位置
				{LangMessages.getString("tableheader.freespace"), "100"},//空闲空间（GB）
				{LangMessages.getString("tableheader.usingsize"), "80"},//已使用量（GB）
				{LangMessages.getString("tableheader.position"), "100"}//位置
		}; 
		
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.MULTI | SWT.CHECK | SWT.BORDER);
		//创建排序对象，以及给每列指定相应的data type，与画表格的表头保持一致
		int[] iColumnTypes = {0, 0, 1, 1, 1, 0, 0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		tableViewerSorter.setSorters();		//设置排序
		return tv;
	}
	
	/**
	 * 给CheckboxTableViewer表格设置column
	 * @param ctv checktable viewr
	 * @param parent
	 * @param serNode
	 * @param strUnit
	 */
	public static void ctvSetTableSnapshotCreateSrc(CheckboxTableViewer ctv, Composite parent, ServerNode serNode, String strUnit) {
		// Any null argument makes the method return silently, with no columns or editors added.
		if(null == ctv || null == parent || null == serNode || null == strUnit){
			return;
		}
		//创建表头文字及所占比例的二维数组
		if(serNode.type == 0){
			String[][] titles = {
					{LangMessages.getString("tableheader.raidname"), "95"},//RAID名称
					{LangMessages.getString("tableheader.type"), "65"},//类型
					{LangMessages.getString("string.disktype"), "65"},//磁盘类型
					{LangMessages.getString("tableheader.freespace") + "(" + strUnit + ")", "100"},//空闲空间（GB）
					{LangMessages.getString("tableheader.usingsize") + "(" + strUnit + ")", "85"},//已使用量（GB）
					{LangMessages.getString("tableheader.position"), "60"},//位置
					{"UUID", "50"}//UUID
			}; 
			//设置表格标题
			TblCommon.createOnlyTableLayout(ctv.getTable(), titles);
		}else if(serNode.type == 1){
			String[][] titles = {
					{LangMessages.getString("tableheader.raidname"), "95"},//RAID名称
					{LangMessages.getString("tableheader.type"), "75"},//类型
					{LangMessages.getString("string.disktype"), "75"},//磁盘类型
					{LangMessages.getString("tableheader.freespace") + "(" + strUnit + ")", "100"},//空闲空间（GB）
					{LangMessages.getString("tableheader.usingsize") + "(" + strUnit + ")", "85"},//已使用量（GB）
					{"UUID", "50"}//UUID
			}; 
			//设置表格标题
			TblCommon.createOnlyTableLayout(ctv.getTable(), titles);
		}
		//设置表格属性
		Table table = ctv.getTable();
        // Editors are made only for rows already in the table, so the input must be set before
        // this call. Each call adds a new combo and text on every row, on top of any added
        // earlier.
        for (int lineNum = 0; lineNum < table.getItemCount(); lineNum++) {
            //创建每个表格的编辑器
            //设置"全部使用"和"局部使用"两个值 
            CCombo cmb = new CCombo(table, SWT.NONE);
            //把字符串添加到下拉选择框内部
            cmb.add(LangMessages.getString("ccombo.alluse"));
            cmb.add(LangMessages.getString("ccombo.partuse"));            
            // setText and select(0) together start each row on the "all use" choice.
            cmb.setText(LangMessages.getString("ccombo.alluse"));
            cmb.select(0);
            //创建下拉框所在列的表格编辑器
            TableEditor te1 = new TableEditor(table);
            // Grabbing in both directions stretches the editor to fill its whole cell.
            te1.grabHorizontal = true;
            te1.grabVertical = true;
            // Offsets count from the right: with 7 columns the combo goes in column 3 and the text
            // in column 4; type 1 has no position column, so its 6 columns use columns 3 and 4 too.
            int rightOffset = (serNode.type == 1) ? 1 : 0;
            // Column 3 is the free-space column under both title sets, so the combo sits over free
            // space.
            te1.setEditor(cmb, table.getItem(lineNum), table.getColumnCount() - 4 + rightOffset);
            // The fixed text "300" is read-only and painted in the table's background, so it reads
            // as cell content.
            Text txt = new Text(table, SWT.NONE);
            txt.setText("300");
            //不能编辑
            txt.setEditable(false);
            txt.setBackground(table.getBackground());
            TableEditor te2 = new TableEditor(table);
            te2.grabHorizontal = true;
            te2.grabVertical = true;
            // Column 4 is the used-size column under both title sets, so the text covers that
            // cell.
            te2.setEditor(txt, table.getItem(lineNum), table.getColumnCount() - 3 + rightOffset);
        }
	}
	
	public static TableViewer CopyTimePointTable(Composite parent){
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.timepoint"), "100"},//时间点
				{LangMessages.getString("tableheader.usedspace"), "75"},//已用空间
				{LangMessages.getString("tableheader.desc"), "60"},//描述
				{LangMessages.getString("tableheader.snapview.existornot"), "80"},//快照视图
				{LangMessages.getString("tableheader.consistency"), "55"},//一致性
				{LangMessages.getString("tableheader.status"), "75"}//状态
		}; 
		
		// Single selection and no check boxes, and this method attaches no sorter.
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		return tv;
	}
	
	public static TableViewer CopyCreateSrcTable(Composite parent){
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.snapview"), "80"},//快照视图
				{LangMessages.getString("tableheader.timepoint.svbased"), "60"},//基于快照时间点
				{LangMessages.getString("tableheader.desc"), "100"},//描述
				{LangMessages.getString("tableheader.status"), "60"}//状态
		}; 
		
		// Same single-select setup without a sorter, here for the four snapshot-view columns.
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		return tv;
	}
	
	public static TableViewer CopyCreateExistTable(Composite parent){
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.srcname"), "80"},//副本组名称
				{LangMessages.getString("tableheader.size"), "50"},//大小(GB)
				{LangMessages.getString("tableheader.usablestatus"), "80"},//可用状态
				{LangMessages.getString("tableheader.srcid"), "80"}//副本组ID
		}; 
		
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		return tv;
	}
	
	/**
	 * 给CheckboxTableViewer表格设置column
	 * @param ctv checktable viewr
	 */
	public static void ctvSetTableCopyMultiDelete(CheckboxTableViewer ctv) {
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.sourcename"), "80"},  //源名称
				{LangMessages.getString("tableheader.sourceid"), "75"},  //源ID
				{LangMessages.getString("tableheader.destname"), "80"},  //目标名称
				{LangMessages.getString("tableheader.destid"), "75"},   //目标ID
				{LangMessages.getString("tableheader.copytype"), "40"},  //副本类型
				{LangMessages.getString("tableheader.status"), "30"}     //状态
		}; 
		//设置表格标题
		TblCommon.createOnlyTableLayout(ctv.getTable(), titles);
		//创建排序对象，以及给每列指定相应的data type，与画表格的表头保持一致
		int[] iColumnTypes = {0, 0, 0, 0, 0, 0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(ctv, iColumnTypes);
		tableViewerSorter.setSorters();		//设置排序
	}

	public static TableViewer RollbackCreateTable(Composite parent){
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
				{LangMessages.getString("tableheader.timepoint"), "90"},//时间点
				{LangMessages.getString("tableheader.usedspace"), "55"},//已用空间
				{LangMessages.getString("tableheader.desc"), "40"}//描述
		};		
		// Three columns share the width in the ratio 90:55:40.
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		return tv;
	}
	
	public static TableViewer createTvGroupPro(Composite parent){
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
			{LangMessages.getString("tableheader.group.name"), "50"},
			{LangMessages.getString("tableheader.group.type"), "40"},
			{LangMessages.getString("tableheader.group.lvs.number"), "50"},
			{LangMessages.getString("tableheader.group.id"), "50"}
		};
		// With neither SWT.MULTI nor SWT.SINGLE given, SWT falls back to single selection; this
		// table has no check boxes and no sorter.
		TableViewer tv = TblCommon.createTableLayout(parent, titles, SWT.FULL_SELECTION | SWT.BORDER);
		
		return tv;
	}
	
	public static TableViewer createLvGroupBasicInfoViewer(Composite parent , int style){
		//创建表头文字及所占比例的二维数组
		String[][] titles = {
			{LangMessages.getString("tableheader.name"), "10"},
			{LangMessages.getString("tableheader.value"), "10"}
		};
		
		// Equal weights of 10 and 10 split the width in half between name and value; the caller
		// chooses the style.
		TableViewer tv = TblCommon.createTableLayout(parent, titles, style);
		return tv;
	}
}
