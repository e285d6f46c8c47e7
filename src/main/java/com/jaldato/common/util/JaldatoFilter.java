package com.jaldato.common.util;

import com.jaldato.ipsan.console.rpc.ISWObjService;

/*
 * 	filter deciding whether an object matches, using the remote service
 * 
 * */
public interface JaldatoFilter {
	/**
	 * Returns true when object matches; ios lets the check query the remote service.
	 */
	public boolean isCoincident(Object object, ISWObjService ios);
}
