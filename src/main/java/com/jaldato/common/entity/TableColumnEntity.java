/*
 * Column description fixed at construction: a title, the name of the row field the column shows,
 * and its width or weight. Sort type, cell editor and image field are constant, so every column
 * described this way is unsorted, read-only and without icons.
 */
package com.jaldato.common.entity;

import org.eclipse.jface.viewers.CellEditor;

/**
 * 表格列描述：列标题、列所显示的实体字段名和列宽（或权重）。
 * 由 TableViewerBuilder 和 RightChartTableBuilder 按字段名以反射读取单元格内容。
 */
public class TableColumnEntity {

	//列标题
	private String title;
	//所显示的实体字段名
	private String itemName;
	//列宽（或权重）
	private int columnWeight;

	public TableColumnEntity(String title, String itemName, int columnWeight) {
		this.title = title;
		this.itemName = itemName;
		this.columnWeight = columnWeight;
	}

	public String getTitle() {
		return title;
	}

	public String getItemName() {
		return itemName;
	}

	public int getColumnWeight() {
		return columnWeight;
	}

	/**
	 * 排序方式：0 不排序，1 按文本，2 按数值（见 TableViewerBuilder.STR、NUM）。列不排序。
	 */
	public int getSortType() {
		return 0;
	}

	/**
	 * 列不可编辑。
	 */
	public CellEditor getCellEditor() {
		return null;
	}

	/**
	 * 列不显示图标。
	 */
	public String getImageItemName() {
		return null;
	}
}
