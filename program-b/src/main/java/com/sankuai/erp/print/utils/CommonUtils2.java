/*
 * Small static helpers: equality that allows null, the same null-or-empty checks as
 * CollectionUtils, and a sleep that swallows its exception.
 */
package com.sankuai.erp.print.utils;

import com.sankuai.erp.platform.component.log.Logger;

import java.util.Collection;
import java.util.Map;

public class CommonUtils2 {
    /**
     * Two nulls are equal; a non-null a decides through its own equals.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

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

    public static void sleep(long time) {
        try {
            // An interrupt is logged and swallowed, so the caller returns early and the thread's
            // interrupt flag is left cleared.
            Thread.sleep(time);
        } catch (Exception e) {
            Logger.error("PrintSDK", "sleep fault");
        }
    }
}
