package com.ixsalia.print.model.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixsalia.print.util.ByteArrayBuffer;
import com.ixsalia.print.util.ThreadUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * TSPL commands of label printers. Text commands come back as strings, for the caller to
 * encode in the printer's charset; bitmaps come back as bytes.
 */
public final class LabelCommandBuilder {
    private static final String EOL = "\r\n";

    private LabelCommandBuilder() {
    }

    /** Tears the label off at the tear bar after printing. */
    public static String init() {
        return "SET TEAR ON" + EOL;
    }

    /** CLS: clears the image buffer. */
    public static String clear() {
        return "CLS" + EOL;
    }

    public static String clearBuffer() {
        return clear();
    }

    /** SIZE: label width and height in millimetres. */
    public static String setSize(int widthMm, int heightMm) {
        return "SIZE " + widthMm + " mm," + heightMm + " mm" + EOL;
    }

    /** GAP: gap between labels and its offset, in millimetres. */
    public static String gap(int gapMm, int offsetMm) {
        return "GAP " + gapMm + " mm," + offsetMm + " mm" + EOL;
    }

    public static String setGap(int gapMm, int offsetMm) {
        return gap(gapMm, offsetMm);
    }

    /** DIRECTION n,m: print direction (0 or 1) and mirror image (0 or 1). */
    public static String direction(int direction, int mirror) {
        return "DIRECTION " + direction + "," + mirror + EOL;
    }

    public static String setDirection(int direction) {
        return "DIRECTION " + direction + EOL;
    }

    /** DENSITY: print darkness 0-15. */
    public static String setDensity(int density) {
        return "DENSITY " + density + EOL;
    }

    /** PRINT m,n: m sets of n copies. */
    public static String print(int sets, int copies) {
        return "PRINT " + sets + "," + copies + EOL;
    }

    private static String quote(String s) {
        return "\"" + (s == null ? "" : s.replace("\"", "\\[\"]")) + "\"";
    }

    /** TEXT x,y,"font",rotation,x-multiplier,y-multiplier,"content". */
    public static String text(int x, int y, String font, int rotation, int xMultiplier, int yMultiplier, String content) {
        return "TEXT " + x + "," + y + "," + quote(font) + "," + rotation + "," + xMultiplier + ","
                + yMultiplier + "," + quote(content) + EOL;
    }

    public static String textCommand(int x, int y, String font, int rotation, int xMultiplier, int yMultiplier, String content) {
        return text(x, y, font, rotation, xMultiplier, yMultiplier, content);
    }

    /** BARCODE x,y,"type",height,human readable,rotation,narrow,wide,"content". */
    public static String barcode(int x, int y, String type, int height, int readable, int rotation,
                                 int narrow, int wide, String content) {
        return String.format(Locale.US, "BARCODE %d,%d,%s,%d,%d,%d,%d,%d,%s%s", x, y, quote(type), height,
                readable, rotation, narrow, wide, quote(content), EOL);
    }

    public static String barcodeCommand(int x, int y, String type, int height, int readable, int rotation,
                                        int narrow, int wide, String content) {
        return barcode(x, y, type, height, readable, rotation, narrow, wide, content);
    }

    /** The given bytes as they are. */
    public static byte[] blankLine(byte... bytes) {
        return bytes;
    }

    /**
     * BITMAP x,y,width in bytes,height,mode,data: one bit per dot, a set bit printing white as
     * TSPL wants, so dark pixels are sent as 0.
     */
    public static byte[] bitmap(int x, int y, int mode, Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap bw = ThreadUtils.convertBitmap(bitmap);
        int w = bw.getWidth();
        int h = bw.getHeight();
        int bytesPerRow = (w + 7) / 8;
        ByteArrayBuffer buffer = new ByteArrayBuffer(bytesPerRow * h + 64);
        buffer.append(("BITMAP " + x + "," + y + "," + bytesPerRow + "," + h + "," + mode + ",")
                .getBytes(StandardCharsets.US_ASCII));
        for (int row = 0; row < h; row++) {
            for (int xb = 0; xb < bytesPerRow; xb++) {
                int v = 0xFF;
                for (int bit = 0; bit < 8; bit++) {
                    int col = xb * 8 + bit;
                    if (col < w && bw.getPixel(col, row) == Color.BLACK) {
                        v &= ~(0x80 >> bit);
                    }
                }
                buffer.append(v);
            }
        }
        buffer.append(EOL.getBytes(StandardCharsets.US_ASCII));
        return buffer.toByteArray();
    }

    public static byte[] bitmapCommand(int x, int y, int mode, Bitmap bitmap) {
        return bitmap(x, y, mode, bitmap);
    }
}
