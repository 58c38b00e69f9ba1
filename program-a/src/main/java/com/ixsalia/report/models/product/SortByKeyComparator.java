/*
 * Orders report rows by the string stored under one key, ascending or descending.
 * ProductReport2.sortByKey uses it for the profit percentage sorts applied after the query.
 */
package com.ixsalia.report.models.product;

import java.util.Comparator;
import java.util.HashMap;

final class SortByKeyComparator implements Comparator<HashMap<String, String>> {
    final boolean descending;
    final String key;

    /**
     * 按传入的key对应的字段排序
     * @param descending true 降序，false 升序
     * @param key key
     */
    SortByKeyComparator(boolean descending, String key) {
        this.descending = descending;
        this.key = key;
    }

    /**
     * Uses String.compareTo, so values are compared character by character, not as numbers. A row
     * that lacks the key throws a NullPointerException.
     */
    @Override
    public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
        if (descending) {
            return rhs.get(key).compareTo(lhs.get(key));
        } else {
            return lhs.get(key).compareTo(rhs.get(key));
        }
    }
}
