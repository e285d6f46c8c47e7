/*
 * Holds one line of text for a row in a monitor table.
 */
package com.jaldato.system.entity;

public class TableViewerMonitorEntity {
	//private descriptor
	private String info;

	//GET property
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
}
