/*
 * Gives labels for a one-column port table: column 0 shows the port name, other columns get null,
 * and no images are returned. The listener methods are empty, so no label-change events are ever
 * sent.
 */
package com.jaldato.system.tableviewer;

import com.jaldato.system.entity.NetworkConfigEntity;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 网口列表的标签提供者: 第0列为网口名称.
 */
public class TableViewerLabelProvider_NetworkConfig implements ITableLabelProvider {

	/**
	 * 从当前元素的行的和列的指定位置返回要渲染的的文本
	 */
	public String getColumnText(Object element, int col) {
		if (col == 0) {
			return ((NetworkConfigEntity) element).getname();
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
		// Returning false tells the viewer that no property change needs a relabel.
		return false;
	}

	/**
	 * 移除监听器
	 * @param listener 监听器
	 */
	public void removeListener(ILabelProviderListener listener) {
	}
}
