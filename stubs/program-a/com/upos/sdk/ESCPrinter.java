// Stand-in for the built-in printer SDK com.upos.sdk (not served by any registry): the device's
// built-in ESC/POS printer, reached at the lowest layer as its device file (devicePath, a serial
// node by default; a run can point it at any file or pipe). Text goes out GBK-encoded; bitmaps
// (the pixel rows of a 1-bit BMP: bottom-up, rows padded to 4 bytes, bit 0 = black) go out as
// GS v 0 raster images.
package com.upos.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class ESCPrinter {

    public static String devicePath = "/dev/ttyS1";

    private static final byte[] ESC_INIT = new byte[]{0x1B, 0x40};

    private OutputStream out;

    /** 0 when the printer is open, a negative number when it can't be opened. */
    public synchronized int open() {
        if (out != null) {
            return 0;
        }
        File device = new File(devicePath);
        try {
            out = new FileOutputStream(device, true);
            out.write(ESC_INIT);
            out.flush();
            return 0;
        } catch (IOException | SecurityException e) {
            out = null;
            return -1;
        }
    }

    public synchronized void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    /** 0 when the bytes were sent, -1 when the printer is not open or the write failed. */
    public synchronized int sendCmd(byte[] cmd) {
        return write(cmd);
    }

    public synchronized int sendContent(String content) {
        return write(content.getBytes(Charset.forName("GBK")));
    }

    /** Prints a 1-bit BMP's pixel rows; index only numbers the images of a job. */
    public synchronized int sendBitmap(int index, int width, int height, byte[] bmpData) {
        int bmpRow = ((width + 31) / 32) * 4;
        int rasterRow = (width + 7) / 8;
        if (width <= 0 || height <= 0 || bmpData == null || bmpData.length < bmpRow * height) {
            return -1;
        }
        byte[] raster = new byte[8 + rasterRow * height];
        raster[0] = 0x1D;
        raster[1] = 0x76;
        raster[2] = 0x30;
        raster[3] = 0x00;
        raster[4] = (byte) (rasterRow & 0xff);
        raster[5] = (byte) ((rasterRow >> 8) & 0xff);
        raster[6] = (byte) (height & 0xff);
        raster[7] = (byte) ((height >> 8) & 0xff);
        for (int y = 0; y < height; y++) {
            int src = (height - 1 - y) * bmpRow;
            int dst = 8 + y * rasterRow;
            for (int x = 0; x < rasterRow; x++) {
                int bits = ~bmpData[src + x] & 0xff;
                int spare = x == rasterRow - 1 && width % 8 != 0 ? 8 - width % 8 : 0;
                raster[dst + x] = (byte) (bits & (0xff << spare));
            }
        }
        return write(raster);
    }

    private int write(byte[] bytes) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(bytes);
            out.flush();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
