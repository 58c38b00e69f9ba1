package com.ixsalia.util;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A row of keyed cells: each key holds one value together with a flag (for example a column
 * title, whether the cell is in error, and the cell text). get(key) gives the flag-to-value map
 * of that cell.
 */
public class Pair3<A, B, C> extends LinkedHashMap<A, ConcurrentHashMap<B, C>> {

    /**
     * Sets the cell of key to value under flag, replacing what the cell held. A null value leaves
     * the cell empty.
     */
    public void put(A key, B flag, C value) {
        ConcurrentHashMap<B, C> cell = new ConcurrentHashMap<>();
        if (flag != null && value != null) {
            cell.put(flag, value);
        }
        put(key, cell);
    }
}
