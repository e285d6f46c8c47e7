/*
 * Holds a UPS record of three int codes and two strings. The int codes pass through unchanged,
 * with no range check.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * Ups Information
 *
 */
public class DevmDTUpsInfo implements Serializable 
{
	/**
	 * UPS type
	 */
	public int ups_type;
	
	/**
	 * UPS Connect Port Type
	 */
	public int port_type;

	/**
	 * UPS Status
	 */
	public int status;
	
	/**
	 * UPS address
	 */
	public String address;
	
	/**
	 * UPS Name
	 */
	public String ups_name;

	
	public DevmDTUpsInfo(){}

	/**
	 * Parameters map one to one onto the fields in declaration order. The no-arg constructor
	 * leaves the ints 0 and the strings null.
	 */
	public DevmDTUpsInfo(int ups_type, 
                        int port_type,
                        int status,
                        String address,
                        String ups_name)
    {
		this.ups_type = ups_type;
		this.port_type = port_type ;
		this.status = status ;
		this.address = address ;
		this.ups_name = ups_name ;
    }
}
