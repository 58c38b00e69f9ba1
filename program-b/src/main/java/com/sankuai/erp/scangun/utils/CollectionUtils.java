/*
 * Null-safe emptiness checks: null counts as empty, the same as a collection or map with no
 * elements.
 */
package com.sankuai.erp.scangun.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
