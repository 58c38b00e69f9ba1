package com.ixsalia.print.util;

import android.os.Handler;
import android.os.Looper;

import com.ixsalia.print.model.PrintContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the print layer: running work on the main thread, laying out receipt rows in
 * columns and measuring text the way a receipt printer lays it out (a CJK or other full-width
 * character takes two columns, everything else one).
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Dots per millimetre of a 203 dpi print head. */
    private static final int DOTS_PER_MM = 8;

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public static void runInMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /**
     * Adds one row of columns to the builder. Column i gets widths[i] character columns and is
     * aligned by aligns[i] (0 left, 1 centre, 2 right); text wider than its column wraps onto
     * further lines. size is the builder's font size (SIZE_NORMAL ...).
     */
    public static void addRow(PrintContent.Builder builder, int[] widths, int[] aligns, String[] columns, int size) {
        for (String line : layoutRow(widths, aligns, columns)) {
            builder.addSizedText(line, size);
        }
    }

    /**
     * Same as {@link #addRow}.
     */
    public static void appendRow(PrintContent.Builder builder, int[] widths, int[] aligns, String[] columns, int size) {
        addRow(builder, widths, aligns, columns, size);
    }

    private static List<String> layoutRow(int[] widths, int[] aligns, String[] columns) {
        int count = Math.min(widths.length, columns.length);
        List<List<String>> cells = new ArrayList<>();
        int lines = 1;
        for (int i = 0; i < count; i++) {
            List<String> parts = wrap(columns[i] == null ? "" : columns[i], widths[i]);
            cells.add(parts);
            lines = Math.max(lines, parts.size());
        }
        List<String> result = new ArrayList<>();
        for (int l = 0; l < lines; l++) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < count; i++) {
                List<String> parts = cells.get(i);
                String part = l < parts.size() ? parts.get(l) : "";
                int align = aligns != null && i < aligns.length ? aligns[i] : 0;
                sb.append(pad(part, widths[i], align));
            }
            result.add(sb.toString());
        }
        return result;
    }

    private static List<String> wrap(String text, int width) {
        List<String> parts = new ArrayList<>();
        if (width <= 0) {
            parts.add(text);
            return parts;
        }
        StringBuilder current = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int w = charWidth(c);
            if (used + w > width && current.length() > 0) {
                parts.add(current.toString());
                current.setLength(0);
                used = 0;
            }
            current.append(c);
            used += w;
        }
        parts.add(current.toString());
        return parts;
    }

    private static String pad(String text, int width, int align) {
        int space = width - getDisplayLength(text);
        if (space <= 0) {
            return text;
        }
        int left;
        if (align == 1) {
            left = space / 2;
        } else if (align == 2) {
            left = space;
        } else {
            left = 0;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < left; i++) {
            sb.append(' ');
        }
        sb.append(text);
        for (int i = 0; i < space - left; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    private static int charWidth(char c) {
        return c < 0x1100 ? 1 : (isFullWidth(c) ? 2 : 1);
    }

    private static boolean isFullWidth(char c) {
        return (c >= 0x1100 && c <= 0x115F)
                || (c >= 0x2E80 && c <= 0xA4CF)
                || (c >= 0xAC00 && c <= 0xD7A3)
                || (c >= 0xF900 && c <= 0xFAFF)
                || (c >= 0xFE30 && c <= 0xFE4F)
                || (c >= 0xFF00 && c <= 0xFF60)
                || (c >= 0xFFE0 && c <= 0xFFE6);
    }

    /**
     * Printed width of the text in character columns (full-width characters count two).
     */
    public static int getDisplayLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += charWidth(text.charAt(i));
        }
        return length;
    }

    /**
     * Same measure as {@link #getDisplayLength(String)}.
     */
    public static int textLength(String text) {
        return getDisplayLength(text);
    }

    public static int mmToDots(int mm) {
        return mm * DOTS_PER_MM;
    }

    /**
     * Printable width in dots of a paper roll of the given width in millimetres (58 → 384,
     * 80 → 576).
     */
    public static int getPrintWidth(int paperWidthMm) {
        return paperWidthMm >= 80 ? 576 : 384;
    }

    /**
     * The text in the given charset, or in the platform charset when that one is unknown.
     */
    public static byte[] getBytes(String text, String encoding) {
        try {
            return text.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    /**
     * Content with nothing printable in it is not sent.
     */
    public static boolean shouldSkip(PrintContent content) {
        return content == null || !content.isPrintable();
    }

    /**
     * Arabic text goes out wide, in its own code page.
     */
    public static boolean needsWideText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 0x0600 && c <= 0x06FF) || (c >= 0xFB50 && c <= 0xFDFF) || (c >= 0xFE70 && c <= 0xFEFF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Thai text goes out narrow, in its own code page.
     */
    public static boolean needsNarrowText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x0E00 && c <= 0x0E7F) {
                return true;
            }
        }
        return false;
    }
}
