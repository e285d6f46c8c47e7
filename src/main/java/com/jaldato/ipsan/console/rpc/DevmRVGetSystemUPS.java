/*
 * Carries the reply to a UPS query as public fields: an int result, UPS type, port type, status,
 * address string and description string. The two constructors differ only in whether the port type
 * is supplied.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetSystemUPS implements Serializable {
	public int result;
	public int upsType;
    public int upsPortType;
	public int upsStatus;
	public String upsAddress;
    public String upsDescription;	 
	
	/**
	 * The port type is not a parameter here, so upsPortType keeps its default of 0 and readers
	 * cannot tell it apart from a real port type of 0.
	 */
	public DevmRVGetSystemUPS(int result, int upsType, int upsStatus,
			String upsAddress, String upsDescription) {
		super();
		this.result = result;
		this.upsType = upsType;
		this.upsStatus = upsStatus;
		this.upsAddress = upsAddress;
		this.upsDescription = upsDescription;
	}

    /**
     * Same as the five-argument form, but it also fills upsPortType, placed between the type and
     * the status arguments.
     */
    public DevmRVGetSystemUPS(int result, int upsType, int upsPortType, int upsStatus,
                              String upsAddress, String upsDescription) {
        super();
        this.result = result;
        this.upsType = upsType;
        this.upsPortType = upsPortType;
        this.upsStatus = upsStatus;
        this.upsAddress = upsAddress;
        this.upsDescription = upsDescription;
    }
}
