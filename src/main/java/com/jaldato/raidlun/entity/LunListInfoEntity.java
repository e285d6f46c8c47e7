/*
 * Holds one row of a logical-disk listing in plain public fields, next to the ISWObjService
 * reference kept in rObj; of these fields, only name has a getter.
 */
package com.jaldato.raidlun.entity;

import com.jaldato.ipsan.console.rpc.ISWObjService;

public class LunListInfoEntity {
	public  ISWObjService rObj;
    public 	int[] lunUuid;
    public 	String name;
	public	String uuid;
    public 	String rgName;
	public	String rgUuid;
    public String state;
    public String capacity;
    public int ownership;
	public String owner;
    
	public String getName() {
		return name;
	}

}
