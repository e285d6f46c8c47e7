package com.jaldato.ipsan.console.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts tree nodes by the value of their getName() method.
 *
 */
@SuppressWarnings(value = { "rawtypes", "unchecked", "static-access" })
public class TreeNodeSorter implements Comparator {
	
	/** Shared instance used by {@link #sort(List)}. */
	private static TreeNodeSorter comparator = new TreeNodeSorter();
	
	/**
	 * Sorts the list by node name.
	 *
	 * @param list the list
	 */
	public static void sort(List list) {
        Collections.sort(list, comparator);
    }
	
	/**
	 * Sorts the list with the given comparator.
	 *
	 * @param list the list
	 * @param comparator the comparator
	 */
	public static void sort(List list, Comparator comparator) {
        // Collections.sort is stable, so elements that compare as equal keep their order.
        Collections.sort(list, comparator);
    }
	
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object object1, Object object2) {
		// Compares any objects that have a public no-argument getName returning String. Nulls,
		// lookup failures and invocation failures all compare as equal.
		if (null == object1 || null == object2) return 0;
		
		Method getNameMethod1 = null;
		Method getNameMethod2 = null;
		Class[] cs = null;
		Object[] parameters = null;
		try {
			getNameMethod1 = object1.getClass().getMethod("getName", cs);
			getNameMethod2 = object2.getClass().getMethod("getName", cs);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
		String name1 = null;
		String name2 = null;
		try {
			name1 = (String)getNameMethod1.invoke(object1, parameters);
			name2 = (String)getNameMethod2.invoke(object2, parameters);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
		// A null name from getName throws here. The comparison is case-sensitive, so "Zeta" sorts
		// before "alpha".
		return name1.compareTo(name2);
	}

}
