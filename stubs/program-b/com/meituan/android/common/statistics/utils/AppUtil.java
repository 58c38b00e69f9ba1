// Stand-in for the analytics SDK's AppUtil: the key a page (activity, fragment, dialog) is reported under.
package com.meituan.android.common.statistics.utils;

public final class AppUtil {
    private AppUtil() {
    }

    /** One key per page object: its class name and identity, so the same object always maps to the same key. */
    public static String generatePageInfoKey(Object page) {
        if (page == null) {
            return "";
        }
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
