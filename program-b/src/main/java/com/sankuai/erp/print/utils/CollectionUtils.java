/*
 * Checks whether collections and maps are empty, treating null as empty.
 */
package com.sankuai.erp.print.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtils {
    /**
     * True if the first collection or any vararg collection is null or empty; with no varargs only
     * the first is checked.
     */
    public static boolean isAnyEmpty(Collection collection, Collection... others) {
        if ((collection == null) || collection.isEmpty()) {
            return true;
        }

        for (Collection other : others) {
            if ((other == null) || other.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMapEmpty(Map map) {
        if (map == null || map.isEmpty()) {
            return true;
        }
        return false;
    }
}
