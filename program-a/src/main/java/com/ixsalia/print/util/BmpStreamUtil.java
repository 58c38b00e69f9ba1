package com.ixsalia.print.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;

/**
 * Writes a bitmap as a 1-bit-per-pixel Windows BMP (62-byte header: file header, info header,
 * two-colour palette), rows bottom-up and padded to 4 bytes.
 */
public final class BmpStreamUtil {
    private BmpStreamUtil() {
    }

    private static void putIntLE(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
        b[offset + 2] = (byte) (value >> 16);
        b[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Pixels whose grey level is below threshold (0-255) are written as black (palette index 0).
     * The stream supports reset() back to its start.
     */
    public static ByteArrayInputStream toBmpStream(Bitmap bitmap, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = ((w + 31) / 32) * 4;
        int imageSize = rowBytes * h;
        byte[] out = new byte[62 + imageSize];
        out[0] = 'B';
        out[1] = 'M';
        putIntLE(out, 2, out.length);
        putIntLE(out, 10, 62);
        putIntLE(out, 14, 40);
        putIntLE(out, 18, w);
        putIntLE(out, 22, h);
        out[26] = 1;
        out[28] = 1;
        putIntLE(out, 34, imageSize);
        // Palette: index 0 black, index 1 white.
        out[58] = (byte) 0xFF;
        out[59] = (byte) 0xFF;
        out[60] = (byte) 0xFF;
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            int base = 62 + (h - 1 - y) * rowBytes;
            for (int x = 0; x < w; x++) {
                int p = row[x];
                int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                boolean white = Color.alpha(p) < 128 || grey >= threshold;
                if (white) {
                    out[base + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return new ByteArrayInputStream(out);
    }
}
