package com.ixsalia.util;

import java.util.Locale;

/**
 * Colour conversions.
 */
public class ColorUtil {

    /**
     * Colours as hexadecimal text.
     */
    public static class Hex {
        /**
         * The colour as "#RRGGBB" for HTML font tags; the alpha part is dropped.
         */
        public static String toHexString(int color) {
            return String.format(Locale.ENGLISH, "#%06X", 0xFFFFFF & color);
        }
    }
}
