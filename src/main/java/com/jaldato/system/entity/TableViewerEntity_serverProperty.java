package com.jaldato.system.entity;

/**
 * 设备列表的一行：name 为设备 IP，value 为设备名称；enable 表示该设备是否可选。
 * name、value 须声明在本类中，RightChartTableBuilder 以 getDeclaredField 读取。
 */
public class TableViewerEntity_serverProperty {

	//private descriptor
	private String name;
	private String value;
	private boolean enable;

	public TableViewerEntity_serverProperty() {
	}

	//get property
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public boolean getEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
