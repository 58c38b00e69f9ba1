package com.ixsalia.util.text;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Coloured HTML text: colours as "#RRGGBB" for font tags, and a format that colours each
 * argument.
 */
public class ByteOrderHelper {

    /**
     * A text colour for a font tag.
     */
    public static class ColorHelper {
        private final int color;

        private ColorHelper(int color) {
            this.color = color;
        }

        public static ColorHelper fromColor(int color) {
            return new ColorHelper(color);
        }

        public int getColor() {
            return color;
        }

        /**
         * The colour as "#RRGGBB"; the alpha part is dropped.
         */
        public static String toHexColor(int color) {
            return String.format(Locale.ENGLISH, "#%06X", 0xFFFFFF & color);
        }

        public static String colorToHex(int color) {
            return toHexColor(color);
        }

        public static String toColorString(int color) {
            return toHexColor(color);
        }

        public static String toColorHex(int color) {
            return toHexColor(color);
        }

        @Override
        public String toString() {
            return toHexColor(color);
        }
    }

    /**
     * Fills format (with %s places, HTML allowed) with args, each in a font tag of the colour at
     * the same index; an argument without a colour stays plain. The arguments are HTML-escaped.
     */
    @SuppressWarnings("deprecation")
    public static Spanned format(String format, String[] args, ColorHelper[] colors) {
        Object[] colored = new Object[args == null ? 0 : args.length];
        for (int i = 0; i < colored.length; i++) {
            String text = args[i] == null ? "" : TextUtils.htmlEncode(args[i]);
            if (colors != null && i < colors.length && colors[i] != null) {
                colored[i] = "<font color=\"" + colors[i] + "\">" + text + "</font>";
            } else {
                colored[i] = text;
            }
        }
        return Html.fromHtml(String.format(format, colored));
    }
}
