/*
 * Records one task: number, name, numeric result and the server node it belongs to. The defaults
 * are zero, an empty name, a zero result and no node; the three-argument constructor also leaves
 * the node null until setTaskNode is called.
 */
package com.jaldato.system.entity;

import com.jaldato.system.node.ServerNode;

public class TaskEntity {
	private int taskno = 0;
	private String taskname = "";
	private int taskret = 0;
	private ServerNode sn = null;

	public TaskEntity() {
	}

	public TaskEntity(int taskno, String taskname, int taskret) {
		this.taskno = taskno;
		this.taskname = taskname;
		this.taskret = taskret;
	}

	public int getTaskNo() {
		return taskno;
	}

	public void setTaskNo(int taskno) {
		this.taskno = taskno;
	}

	public String getTaskName() {
		return taskname;
	}

	public void setTaskName(String taskname) {
		this.taskname = taskname;
	}

	public int getTaskRet() {
		return taskret;
	}

	public void setTaskRet(int taskret) {
		this.taskret = taskret;
	}

	public ServerNode getTaskNode() {
		return sn;
	}

	public void setTaskNode(ServerNode sn) {
		this.sn = sn;
	}
}
