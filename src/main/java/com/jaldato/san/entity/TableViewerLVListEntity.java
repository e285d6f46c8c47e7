package com.jaldato.san.entity;

import com.jaldato.common.util.UnitsConverter;

/**
 * target 所挂载逻辑卷列表的一行。
 * 显示列 lvName、sType、size、availableStatus、lun 须声明在本类中，RightChartTableBuilder 以
 * getDeclaredField 读取；getName 供 TreeNodeSorter 按名称排序。
 */
public class TableViewerLVListEntity {

	//逻辑卷名称
	private String lvName;
	//逻辑卷类型
	private String sType;
	//容量（GB）的显示文本
	private String size;
	//是否可用
	private String availableStatus;
	//LUN 号
	private int lun;
	//逻辑卷 UUID
	private int[] uuid;

	public TableViewerLVListEntity() {
	}

	public String getName() {
		return lvName;
	}
	public void setName(String lvName) {
		this.lvName = lvName;
	}

	public void setUUID(int[] uuid) {
		this.uuid = uuid;
	}

	/**
	 * @param size 容量，单位 GB
	 */
	public void setSize(double size) {
		this.size = UnitsConverter.format(size);
	}

	public void setAvaiStatus(String availableStatus) {
		this.availableStatus = availableStatus;
	}

	public void setSType(String sType) {
		this.sType = sType;
	}

	public void setLun(int lun) {
		this.lun = lun;
	}
}
