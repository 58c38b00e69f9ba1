/*
 * Null-tolerant string helpers that treat a null string as empty, non-numeric or of length zero
 * instead of throwing.
 */
package com.sankuai.erp.retail.member.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StringUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bc0ba39dbf3c97dc81ac5ba78d7aef9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bc0ba39dbf3c97dc81ac5ba78d7aef9", new Class[0], Void.TYPE);
        }
    }

    public static boolean isEmpty(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "b05ca097adcc7e746abdd7230f49c51a", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "b05ca097adcc7e746abdd7230f49c51a", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Only null and the zero-length string count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isNumeric(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "2cade825c16b45e518d0ee66c93ceb76", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "2cade825c16b45e518d0ee66c93ceb76", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (str == null) {
            return false;
        } else {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9, and
                // rejects signs and decimal points, so "-1" and "1.5" give false.
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    public static int length(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "fefa95eb7d26493d052914d07f80b75c", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "fefa95eb7d26493d052914d07f80b75c", new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (str != null) {
            return str.length();
        } else {
            return 0;
        }
    }
}
