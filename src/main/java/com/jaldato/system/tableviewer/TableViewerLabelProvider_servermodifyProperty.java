/*
 * Gives four-column labels for batch-change rows in the order original IP, IP to replace, new IP
 * and new name; other columns get null and no images are returned.
 */
package com.jaldato.system.tableviewer;

import com.jaldato.system.entity.BactchModifyServerInfoEntity;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 批量修改设备信息的标签提供者: 第0列设备原始IP地址, 第1列设备要修改的IP地址,
 * 第2列修改（添加）后的IP地址, 第3列修改后的设备名称.
 */
public class TableViewerLabelProvider_servermodifyProperty implements ITableLabelProvider {

	/**
	 * 从当前元素的行的和列的指定位置返回要渲染的的文本
	 */
	public String getColumnText(Object element, int col) {
		// The cast comes before the column check, so an element of another type fails for every
		// column.
		BactchModifyServerInfoEntity obj = (BactchModifyServerInfoEntity) element;
		if (col == 0) {
			return obj.getOriIP();
		} else if (col == 1) {
			// This column is empty for a row that adds an address, because the batch wizard stores
			// "" as the IP to replace.
			return obj.getModifyOriIP();
		} else if (col == 2) {
			return obj.getNewIP();
		} else if (col == 3) {
			return obj.getNewName();
		}
		return null;
	}

	/**
	 * 当前元素的行的和列的要返回指定的图标
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/**
	 * 添加监听器
	 */
	public void addListener(ILabelProviderListener listener) {
	}

	public void dispose() {
	}

	/**
	 * 属性改变影响更新
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	/**
	 * 移除监听器
	 * @param listener 监听器
	 */
	public void removeListener(ILabelProviderListener listener) {
	}
}
