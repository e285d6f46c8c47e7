/*
 * Holds one name and value pair for a property table; the no-argument constructor leaves name null
 * and value empty.
 */
package com.jaldato.system.entity;

public class TableViewerModemPropertyEntity {

	public TableViewerModemPropertyEntity()
	{
		
	}
	
	public TableViewerModemPropertyEntity(String name,String value)
	{
		this.name = name;
		this.value = value;
	}
	
	public String name = null;	
	public String value = "";
}
