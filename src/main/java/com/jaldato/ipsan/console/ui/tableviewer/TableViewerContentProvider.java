/*
 * Content provider for table viewers that turns a List input into the row array; it keeps no
 * state, so dispose and inputChanged do nothing.
 */
package com.jaldato.ipsan.console.ui.tableviewer;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * 表格的内容提供者: 输入为List时, 其元素即为表格的各行.
 */
public class TableViewerContentProvider implements IStructuredContentProvider {

	/**
	 * 返回表格要显示的元素; 不是List的输入显示为空表.
	 */
	public Object[] getElements(Object element) {
		if (element instanceof List) {
			return ((List) element).toArray();
		}
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
