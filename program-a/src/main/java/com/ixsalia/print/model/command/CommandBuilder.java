package com.ixsalia.print.model.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixsalia.print.util.ByteArrayBuffer;
import com.ixsalia.print.util.ThreadUtils;

import java.io.UnsupportedEncodingException;

/**
 * ESC/POS commands of receipt printers.
 */
public final class CommandBuilder {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;
    private static final byte LF = 0x0A;

    private CommandBuilder() {
    }

    /** The bytes as they are. */
    public static byte[] command(byte... bytes) {
        return bytes;
    }

    /** ESC @: resets the printer. */
    public static byte[] initialize() {
        return new byte[]{ESC, 0x40};
    }

    public static byte[] init() {
        return initialize();
    }

    public static byte[] lineFeed() {
        return new byte[]{LF};
    }

    /** ESC d n, times times: feeds lines lines each time. */
    public static byte[] feedLines(int lines, int times) {
        byte[] out = new byte[3 * Math.max(times, 0)];
        for (int i = 0; i < times; i++) {
            out[3 * i] = ESC;
            out[3 * i + 1] = 0x64;
            out[3 * i + 2] = (byte) lines;
        }
        return out;
    }

    /** ESC E n: bold on (1) or off (0). */
    public static byte[] setBold(byte n) {
        return new byte[]{ESC, 0x45, n};
    }

    public static byte[] bold(byte n) {
        return setBold(n);
    }

    /** GS ! n: character size, low nibble height, high nibble width (0x11 double both). */
    public static byte[] setTextStyle(byte n) {
        return new byte[]{GS, 0x21, n};
    }

    public static byte[] charSize(byte n) {
        return setTextStyle(n);
    }

    /** ESC ! n: print mode. */
    public static byte[] setPrintMode(byte n) {
        return new byte[]{ESC, 0x21, n};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] setAlignment(byte n) {
        return new byte[]{ESC, 0x61, n};
    }

    public static byte[] align(byte n) {
        return setAlignment(n);
    }

    /** FS .: leaves Chinese character mode so a single-byte code table applies. */
    public static byte[] beginCodeTable() {
        return new byte[]{FS, 0x2E};
    }

    /** FS &: back to Chinese character mode. */
    public static byte[] endCodeTable() {
        return new byte[]{FS, 0x26};
    }

    public static byte[] beginCodePage() {
        return beginCodeTable();
    }

    public static byte[] endCodePage() {
        return endCodeTable();
    }

    /** ESC t n: selects character code table n. */
    public static byte[] selectCodeTable(byte n) {
        return new byte[]{ESC, 0x74, n};
    }

    public static byte[] codeTable(byte n) {
        return selectCodeTable(n);
    }

    /** The text in GB18030, as it is. */
    public static byte[] rawText(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return text.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    /** The bitmap scaled down to the printable width of the paper, in black and white. */
    private static Bitmap fit(Bitmap bitmap, int paperWidthMm) {
        int maxWidth = ThreadUtils.getPrintWidth(paperWidthMm == 0 ? 58 : paperWidthMm);
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() > maxWidth) {
            int h = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, h, true);
        }
        return ThreadUtils.convertBitmap(scaled);
    }

    private static boolean isBlack(Bitmap bitmap, int x, int y) {
        return bitmap.getPixel(x, y) == Color.BLACK;
    }

    /** GS v 0: the bitmap as one raster image. */
    public static byte[] rasterImage(Bitmap bitmap, int paperWidthMm) {
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap bm = fit(bitmap, paperWidthMm);
        int w = bm.getWidth();
        int h = bm.getHeight();
        int bytesPerRow = (w + 7) / 8;
        byte[] out = new byte[8 + bytesPerRow * h];
        out[0] = GS;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0;
        out[4] = (byte) (bytesPerRow & 0xFF);
        out[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        out[6] = (byte) (h & 0xFF);
        out[7] = (byte) ((h >> 8) & 0xFF);
        int k = 8;
        for (int y = 0; y < h; y++) {
            for (int xb = 0; xb < bytesPerRow; xb++) {
                int v = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < w && isBlack(bm, x, y)) {
                        v |= 0x80 >> bit;
                    }
                }
                out[k++] = (byte) v;
            }
        }
        return out;
    }

    public static byte[] rasterBitmap(Bitmap bitmap, int paperWidthMm) {
        return rasterImage(bitmap, paperWidthMm);
    }

    /** Alignment, then the drawn text as a raster image. */
    public static byte[] encodeRenderedText(Bitmap rendered, int paperWidthMm, int alignment) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        buffer.append(setAlignment((byte) alignment));
        buffer.append(rasterImage(rendered, paperWidthMm));
        return buffer.toByteArray();
    }

    public static byte[] rasterData(Bitmap rendered, int paperWidthMm, int alignment) {
        return encodeRenderedText(rendered, paperWidthMm, alignment);
    }

    /**
     * ESC * 33: the bitmap in bands of 24 dots, for printers without raster support; line
     * spacing is set to 24 dots for the bands and reset after.
     */
    public static byte[] bitImage(Bitmap bitmap, int paperWidthMm, int alignment) {
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap bm = fit(bitmap, paperWidthMm);
        int w = bm.getWidth();
        int h = bm.getHeight();
        ByteArrayBuffer buffer = new ByteArrayBuffer(w * ((h + 23) / 24) * 3 + 64);
        buffer.append(setAlignment((byte) alignment));
        buffer.append(new byte[]{ESC, 0x33, 24});
        for (int top = 0; top < h; top += 24) {
            buffer.append(new byte[]{ESC, 0x2A, 33, (byte) (w & 0xFF), (byte) ((w >> 8) & 0xFF)});
            for (int x = 0; x < w; x++) {
                for (int b = 0; b < 3; b++) {
                    int v = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + b * 8 + bit;
                        if (y < h && isBlack(bm, x, y)) {
                            v |= 0x80 >> bit;
                        }
                    }
                    buffer.append(v);
                }
            }
            buffer.append(LF);
        }
        buffer.append(new byte[]{ESC, 0x32});
        return buffer.toByteArray();
    }
}
