/*
 * Row bean for a name/value table that also carries upper and lower thresholds, critical and
 * non-critical, of the generic type T, together with a flag saying whether the reading is normal.
 */
package com.jaldato.ipsan.console.ui.entity;

/**
 * 名称/值两列的表格行，附带上下限阈值和状态。
 * name、value 须声明在本类中，RightChartTableBuilder 以 getDeclaredField 读取。
 *
 * @param <T> 阈值的类型
 */
public class TableViewerTwoColumnEntity<T> {

	//名称
	private String name;
	//值
	private String value;
	//上限严重阈值
	private T upCritical;
	//上限一般阈值
	private T upNonCritical;
	//下限严重阈值
	private T downCritical;
	//下限一般阈值
	private T downNonCritical;
	//状态是否正常
	private boolean normal = true;

	/**
	 * Every field starts null except normal, which starts true, so a fresh row reads as normal and
	 * has no thresholds.
	 */
	public TableViewerTwoColumnEntity() {
	}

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

	public T getUpCritical() {
		return upCritical;
	}
	public void setUpCritical(T upCritical) {
		this.upCritical = upCritical;
	}

	public T getDownCritical() {
		return downCritical;
	}
	public void setDownCritical(T downCritical) {
		this.downCritical = downCritical;
	}

	public T getUpNonCritical() {
		return upNonCritical;
	}

	public T getDownNonCritical() {
		return downNonCritical;
	}

	public boolean isNormal() {
		return normal;
	}
	public void setNormal(boolean normal) {
		this.normal = normal;
	}
}
