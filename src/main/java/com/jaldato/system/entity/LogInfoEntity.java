/*
 * Holds the six text fields of one log line. The class itself never assigns a field and has only
 * getters, so each getter returns null until something else sets that field.
 */
package com.jaldato.system.entity;

/**
 * 一条日志：类型、来源、日期、时间、编号和内容，由 LogSorter 按列排序。
 */
public class LogInfoEntity {

	//private descriptor
	private String type;
	private String source;
	private String date;
	private String time;
	private String id;
	private String message;

	//get property
	public String getType() {
		return type;
	}

	public String getSource() {
		return source;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getID() {
		return id;
	}

	public String getMessage() {
		return message;
	}
}
