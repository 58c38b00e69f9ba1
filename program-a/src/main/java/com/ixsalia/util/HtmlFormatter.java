package com.ixsalia.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text from a format with %s places: each argument is drawn in the colour given
 * for it, and the format itself may carry HTML such as &lt;br&gt;.
 */
public class HtmlFormatter {

    /**
     * The colour one argument is drawn in.
     */
    public static class ColorSpan {
        public final int color;

        private ColorSpan(int color) {
            this.color = color;
        }

        public static ColorSpan of(int color) {
            return new ColorSpan(color);
        }

        public static ColorSpan ofColor(int color) {
            return new ColorSpan(color);
        }

        public static ColorSpan fromColor(int color) {
            return new ColorSpan(color);
        }

        public static ColorSpan withColor(int color) {
            return new ColorSpan(color);
        }

        /**
         * The colour as HTML writes it: #RRGGBB (alpha dropped).
         */
        public static String toHtmlColor(int color) {
            return String.format("#%06X", color & 0xFFFFFF);
        }

        public static String toColorHex(int color) {
            return toHtmlColor(color);
        }
    }

    /**
     * Fills the format's %s places with the arguments, argument i drawn in colors[i] (an argument
     * with no colour keeps the text colour), and reads the result as HTML.
     */
    public static Spanned format(String format, String[] args, ColorSpan[] colors) {
        Object[] parts = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            String text = Html.escapeHtml(args[i] == null ? "" : args[i]);
            if (colors != null && i < colors.length && colors[i] != null) {
                parts[i] = "<font color=\"" + ColorSpan.toHtmlColor(colors[i].color) + "\">" + text + "</font>";
            } else {
                parts[i] = text;
            }
        }
        return Html.fromHtml(String.format(format, parts));
    }

    public static Spanned formatColored(String format, String[] args, ColorSpan[] colors) {
        return format(format, args, colors);
    }

    public static Spanned formatHtml(String format, String[] args, ColorSpan[] colors) {
        return format(format, args, colors);
    }

    /**
     * Scales the text piece by piece: piece i runs from the end of piece i-1 (0 for the first) to
     * ends[i] and is drawn at sizes[i] times the normal size.
     */
    public static Spannable buildSizeSpannable(String text, float[] sizes, int[] ends) {
        SpannableString spannable = new SpannableString(text);
        int start = 0;
        for (int i = 0; i < sizes.length && i < ends.length; i++) {
            int end = Math.min(Math.max(ends[i], start), text.length());
            if (end > start) {
                spannable.setSpan(new RelativeSizeSpan(sizes[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        return spannable;
    }
}
