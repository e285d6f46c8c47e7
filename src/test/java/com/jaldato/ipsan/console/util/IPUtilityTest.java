/*
 * Checks the address helpers: text validation of addresses and masks, conversion between dotted
 * text and long values, and the two comparators that order by numeric value rather than as
 * strings.
 */
package com.jaldato.ipsan.console.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldato.system.entity.TableServerScanResultEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class IPUtilityTest {

	@Test
	void checksAddressesAndMasks() {
		assertTrue(IPUtility.isValidIP("127.0.0.1"));
		// The rejected cases are null, empty, too few parts, too many parts, an octet over 255, an
		// empty part, a letter and a trailing dot.
		for (String bad : new String[] { null, "", "127.0.0", "127.0.0.1.1", "127.0.0.256", "127..0.1", "127.0.0.a", "127.0.0.1." }) {
			assertFalse(IPUtility.isValidIP(bad), String.valueOf(bad));
		}
		assertTrue(IPUtility.isValidMask("255.255.255.0"));
		assertTrue(IPUtility.isValidMask("255.255.255.255"));
		for (String bad : new String[] { null, "255.0.255.0", "255.255.255.1", "0.0.0.0", "255.255.256.0" }) {
			assertFalse(IPUtility.isValidMask(bad), String.valueOf(bad));
		}
	}

	@Test
	void broadcastAddressAsTheSearchClientComputesIt() {
		// UdpSearchJaldatoClient: longToIP(ipToLong(ip) | ~ipToLong(mask))
		assertEquals(0xFFFFFF00L, IPUtility.ipToLong("255.255.255.0"));
		assertEquals("127.0.0.255", IPUtility.longToIP(IPUtility.ipToLong("127.0.0.1") | ~IPUtility.ipToLong("255.255.255.0")));
		assertEquals("127.255.255.255", IPUtility.longToIP(IPUtility.ipToLong("127.0.0.1") | ~IPUtility.ipToLong("255.0.0.0")));
	}

	@Test
	void ordersByAddressValue() {
		List<String> ips = new ArrayList<String>(Arrays.asList("127.0.1.2", "127.0.0.10", "127.0.0.200", "127.0.0.9"));
		Collections.sort(ips, IPUtility.IPComparator);
		assertEquals(Arrays.asList("127.0.0.9", "127.0.0.10", "127.0.0.200", "127.0.1.2"), ips);

		List<TableServerScanResultEntity> servers = new ArrayList<TableServerScanResultEntity>();
		servers.add(new TableServerScanResultEntity("127.0.0.10", "a"));
		servers.add(new TableServerScanResultEntity("127.0.0.9", "b"));
		Collections.sort(servers, IPUtility.IPComparatorObject);
		assertEquals("127.0.0.9", servers.get(0).getServerIP());
	}
}
