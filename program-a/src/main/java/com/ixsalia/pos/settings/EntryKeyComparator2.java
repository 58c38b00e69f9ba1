package com.ixsalia.pos.settings;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator that compares the key of {@link java.util.Map.Entry Map.Entry<String, Integer>} objects.
 */
class EntryKeyComparator2 implements Comparator<Map.Entry<String, Integer>> {
	final InitialSettingsActivity activity;
	EntryKeyComparator2(InitialSettingsActivity activity) {
		this.activity = activity;
	}// constructor

	@Override
	public int compare(Map.Entry<String, Integer> object1, Map.Entry<String, Integer> object2) {
		// Uses natural String order, so "10" sorts before "9". A null key throws.
		return object1.getKey().toString().compareTo(object2.getKey());
	}// compare
}
