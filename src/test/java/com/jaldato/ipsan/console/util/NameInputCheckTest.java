/*
 * Checks NameInputCheck against fixed examples: isIpAddr must accept four-part dotted decimal
 * addresses and reject every malformed or out-of-range one listed, and ipFilter must rewrite each
 * part without leading zeros.
 */
package com.jaldato.ipsan.console.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * 添加设备、添加集群节点和导入、发现设备时的地址检查 (isIpAddr), 以及保存前的地址整理 (ipFilter).
 */
public class NameInputCheckTest
{
	@Test
	public void acceptsDottedQuadsOnly()
	{
		for (String good : new String[] { "127.0.0.2", "1.0.0.0", "010.0.0.1", "223.255.255.254" })
		{
			assertTrue(NameInputCheck.isIpAddr(good), good);
		}
		// Each rejected value fails for one reason. These are: empty input, too few or too many
		// parts, an empty part, a four-digit part, a part above 255, a first part of 0, the
		// all-255 address, a letter, a leading space and a minus sign.
		for (String bad : new String[] { "", "127.0.0", "127.0.0.2.5", "127..0.2", "127.0.0.", "1234.0.0.1",
				"256.0.0.1", "127.0.0.256", "0.1.2.3", "255.255.255.255", "127.0.0.a", " 127.0.0.2", "127.0.0.-1" })
		{
			assertFalse(NameInputCheck.isIpAddr(bad), bad);
		}
	}

	@Test
	public void filterDropsLeadingZeros()
	{
		// Each part is normalised on its own: "010" becomes "10", "000" becomes "0" and "02"
		// becomes "2". Input with no leading zeros comes back unchanged.
		assertEquals("10.0.0.2", NameInputCheck.ipFilter("010.000.0.02"));
		assertEquals("127.0.0.2", NameInputCheck.ipFilter("127.0.0.2"));
	}
}
