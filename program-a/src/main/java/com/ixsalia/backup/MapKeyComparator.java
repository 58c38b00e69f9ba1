/*
 * Orders list rows by the String stored under one key, ascending, or descending when reverse is
 * set. Every compared map must hold a String under that key.
 */
package com.ixsalia.backup;

import java.util.Comparator;
import java.util.HashMap;

final class MapKeyComparator implements Comparator<HashMap<String, Object>> {
    final boolean reverse;
    final String key;

    MapKeyComparator(boolean reversed, String key) {
        reverse = reversed;
        this.key = key;
    }

    @Override
    public int compare(HashMap<String, Object> object, HashMap<String, Object> t1) {
        return reverse
                ? ((String) t1.get(key)).compareTo((String) object.get(key))
                : ((String) object.get(key)).compareTo((String) t1.get(key));
    }
}
