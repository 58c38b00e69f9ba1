/*
 * Orders map entries alphabetically by their String keys using String.compareTo, ignoring the
 * Integer values.
 */
package com.ixsalia.sorting;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator<Map.Entry<String, Integer>> {
	@Override
	public int compare(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
		return entry1.getKey().toString().compareTo(entry2.getKey());
	}
}
