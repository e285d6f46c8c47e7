/*
 * Holds a result code with one boolean enabled flag. The no-arg constructor leaves these at 0 and
 * false.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetAutoPowerOn implements Serializable {
	public int result;
	public boolean enabled;

	public DevmRVGetAutoPowerOn() {

	}

	public DevmRVGetAutoPowerOn(int res, boolean stat) {
		this.result = res;
		this.enabled = stat;
	}
}
