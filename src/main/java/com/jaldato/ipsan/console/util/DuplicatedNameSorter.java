/*
 * Sorts lists of String arrays by their first element in natural String order, using one shared
 * comparator.
 */
package com.jaldato.ipsan.console.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DuplicatedNameSorter implements Comparator {

	private static DuplicatedNameSorter comparator = new DuplicatedNameSorter();

	public static void sort(List list) {
		Collections.sort(list, comparator);
	}

	public static void sort(List list, Comparator c) {
		Collections.sort(list, c);
	}

	public int compare(Object first, Object second) {
		// A null element compares equal to anything; a null first element throws
		// NullPointerException.
		if (first == null || second == null) {
			return 0;
		}

		String name0 = ((String[])first)[0];
		String name1 = ((String[])second)[0];

		return name0.compareTo(name1);

	}

}
