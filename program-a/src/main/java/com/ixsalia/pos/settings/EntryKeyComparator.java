/*
 * Orders map entries by key in ascending String.compareTo order. That order compares UTF-16 code
 * units, so "B" (66) sorts before "a" (97).
 */
package com.ixsalia.pos.settings;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator<Map.Entry<String, Integer>> {
    final ShopInfoActivity shopInfoActivity;

    EntryKeyComparator(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
        return o1.getKey().toString().compareTo(o2.getKey());
    }
}
