/*
 * Contract with two getters returning untyped Lists for blank and checking disks.
 */
package com.jaldato.ipsan.console.ui.node;

import java.util.List;

public interface ICheckDisk {
	
	List  getBlankDisks();
	List getCheckingDisk();
}
