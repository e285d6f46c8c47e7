/*
 * Each call returns a new empty list, so each table gets its own input list, which can be filled
 * without touching the input of any other table.
 */
package com.jaldato.system.tableviewer;

import com.jaldato.system.entity.TableViewerMonitorEntity;

import java.util.ArrayList;

/**
 * 表格初始输入的工厂.
 */
public class TargetInitiatorTableFactory {

	/**
	 * 返回状态报告表的初始输入: 空列表, 报告读取后再替换.
	 */
	public static Object getMonitorContent() {
		return new ArrayList<TableViewerMonitorEntity>();
	}
}
