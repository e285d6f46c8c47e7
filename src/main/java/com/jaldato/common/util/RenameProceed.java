/*
 * Answers whether a rename may go ahead; as written it always refuses.
 */
package com.jaldato.common.util;

public class RenameProceed {

	public boolean renameProceed() {
		return false;
	}
}
