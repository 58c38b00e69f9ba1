package com.ixsalia.print.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

    /** Text height in dots of text drawn as an image. */
    private static final int RENDER_TEXT_SIZE = 24;

    /**
     * Columns of normal-size characters on one line of a paper roll (58 → 32, 80 → 48).
     */
    public static int charsPerLine(int paperWidthMm) {
        return getPrintWidth(paperWidthMm) / 12;
    }

    /**
     * Printed width of the text in columns; flag 0x2 (double width) doubles it.
     */
    public static int measureText(String text, int flag) {
        int length = getDisplayLength(text);
        return (flag & 0x2) != 0 ? length * 2 : length;
    }

    /**
     * Characters outside the basic plane (emoji and the like) or combining marks have no glyph
     * in a printer's font, so such text is printed as an image.
     */
    public static boolean hasSpecialGlyphs(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.NON_SPACING_MARK
                    && !needsNarrowText(String.valueOf(c))) {
                return true;
            }
        }
        return false;
    }

    /** Same test as {@link #hasSpecialGlyphs(String)}. */
    public static boolean isSpecialText(String text) {
        return hasSpecialGlyphs(text);
    }

    /**
     * Text of a script the printer's fonts and code pages lack (anything but Latin, CJK and
     * full-width forms, Arabic and Thai).
     */
    public static boolean needsBitmapFont(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x0250 || charWidth(c) == 2 || (c >= 0x2000 && c <= 0x27BF)
                    || needsWideText(String.valueOf(c)) || needsNarrowText(String.valueOf(c))
                    || Character.isSurrogate(c)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /** Same test as {@link #needsBitmapFont(String)}. */
    public static boolean hasUnsupportedChar(String text) {
        return needsBitmapFont(text);
    }

    /**
     * Arabic or Thai mixed with Chinese cannot go out in one code page, so it is drawn.
     */
    public static boolean needsBitmap(String text, PrintContent content) {
        if (text == null) {
            return false;
        }
        boolean special = needsWideText(text) || needsNarrowText(text);
        if (!special) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (charWidth(text.charAt(i)) == 2) {
                return true;
            }
        }
        return false;
    }

    /** Same test as {@link #needsBitmap(String, PrintContent)}. */
    public static boolean needsBitmapInContent(String text, PrintContent content) {
        return needsBitmap(text, content);
    }

    /**
     * Arabic or Thai text longer than a line would wrap in the wrong order on the printer, so it
     * is drawn and wrapped here.
     */
    public static boolean needsBitmapLayout(String text, PrintContent content) {
        if (text == null || !(needsWideText(text) || needsNarrowText(text))) {
            return false;
        }
        int width = content != null && content.getWidth() != 0 ? content.getWidth() : 58;
        return getDisplayLength(text) > charsPerLine(width);
    }

    /** Same test as {@link #needsBitmapLayout(String, PrintContent)}. */
    public static boolean needsBitmapForLayout(String text, PrintContent content) {
        return needsBitmapLayout(text, content);
    }

    /**
     * Whether drawn text goes out as prepared raster data rather than a bitmap; the printers
     * driven here take bitmaps.
     */
    public static boolean isTextRenderingEnabled() {
        return false;
    }

    /** Same switch as {@link #isTextRenderingEnabled()}. */
    public static boolean isImageDataMode() {
        return isTextRenderingEnabled();
    }

    /**
     * Draws the text black on white across the printable width of the paper, wrapped to that
     * width. Inverted text is drawn double width and underlined text double height, as the
     * printer's own double-size modes would.
     */
    public static Bitmap renderTextBitmap(String text, boolean inverted, boolean underlined, int paperWidthMm) {
        int maxWidth = getPrintWidth(paperWidthMm == 0 ? 58 : paperWidthMm);
        float scaleX = inverted ? 2f : 1f;
        float scaleY = underlined ? 2f : 1f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(RENDER_TEXT_SIZE * scaleY);
        paint.setTextScaleX(scaleX);
        List<String> lines = new ArrayList<>();
        String rest = text == null ? "" : text;
        while (rest.length() > 0) {
            int n = paint.breakText(rest, true, maxWidth, null);
            if (n <= 0) {
                n = 1;
            }
            lines.add(rest.substring(0, n));
            rest = rest.substring(n);
        }
        if (lines.isEmpty()) {
            lines.add("");
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        Bitmap bitmap = Bitmap.createBitmap(maxWidth, Math.max(1, lineHeight * lines.size()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float y = -fm.ascent;
        for (String line : lines) {
            canvas.drawText(line, 0, y, paint);
            y += lineHeight;
        }
        return bitmap;
    }

    /** Same drawing as {@link #renderTextBitmap(String, boolean, boolean, int)}. */
    public static Bitmap renderText(String text, boolean inverted, boolean underlined, int paperWidthMm) {
        return renderTextBitmap(text, inverted, underlined, paperWidthMm);
    }

    /** Same drawing as {@link #renderTextBitmap(String, boolean, boolean, int)}. */
    public static Bitmap renderTextData(String text, boolean inverted, boolean underlined, int paperWidthMm) {
        return renderTextBitmap(text, inverted, underlined, paperWidthMm);
    }

    /**
     * The bitmap in black and white (ARGB_8888): pixels darker than the middle grey become black.
     */
    public static Bitmap convertBitmap(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int alpha = Color.alpha(p);
            int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = alpha > 127 && grey < 128 ? Color.BLACK : Color.WHITE;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
