/*
 * Supplies the text of each cell in a seven-column JFace table whose rows are
 * TableViewerTwoColumnEntity objects, with no images and no listener handling. Columns 0 and 1
 * show name and value, columns 2 to 5 show the four thresholds, and column 6 shows a localized
 * normal or warning state.
 */
package com.jaldato.ipsan.console.ui.tableviewer;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.entity.TableViewerTwoColumnEntity;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableViewerLabelProvider_TwoColumn implements ITableLabelProvider {

	/**
	 * 从当前元素的行的和列的指定位置返回要渲染的的文本
	 */
	public String getColumnText(Object element, int col) {
		// Every row element must be this entity type, or the cast throws ClassCastException.
		TableViewerTwoColumnEntity obj = ((TableViewerTwoColumnEntity) element);
		if (col == 0) {
			return obj.getName();
		} else if(col == 1){
			return obj.getValue();
		}else if(col == 2){
			// A null threshold shows as "--" instead of the text "null".
			if(null == obj.getUpCritical()){
				return "--";
			}
			return String.valueOf(obj.getUpCritical());
		}else if(col == 3){
			if(null == obj.getUpNonCritical()){
				return "--";
			}
			return String.valueOf(obj.getUpNonCritical());
		}else if(col == 4){
			if(null == obj.getDownCritical()){
				return "--";
			}
			return String.valueOf(obj.getDownCritical());
		}else if(col == 5){
			if(null == obj.getDownNonCritical()){
				return "--";
			}
			return String.valueOf(obj.getDownNonCritical());
		}else if(col == 6){
			if(obj.isNormal()){
				return LangMessages.getString("deuenvironment.state.normal");
			}
			return LangMessages.getString("deuenvironment.state.warning");
		}
		// Any column index past 6 gets no text.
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
