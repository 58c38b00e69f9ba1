package com.jalririx.freshgoodsdistinguishsdk.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Camera frame helpers.
 */
public class ImageUtils {
    /** Planar Y, then U, then V (I420). */
    public static final int COLOR_FORMAT_I420 = 1;
    /** Y, then V and U interleaved (NV21), as NV21ToBitmap reads it. */
    public static final int COLOR_FORMAT_NV21 = 2;

    private ImageUtils() {
    }

    /**
     * Copies a YUV_420_888 frame's crop into one array in the given layout; any row and pixel
     * strides of the planes are honoured.
     */
    public static byte[] getDataFromImage(Image image, int colorFormat) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("only YUV_420_888 frames are supported");
        }
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        byte[] data = new byte[width * height * 3 / 2];
        int ySize = width * height;
        for (int i = 0; i < 3; i++) {
            int offset;
            int step;
            if (i == 0) {
                offset = 0;
                step = 1;
            } else if (colorFormat == COLOR_FORMAT_I420) {
                offset = i == 1 ? ySize : ySize + ySize / 4;
                step = 1;
            } else {
                offset = i == 1 ? ySize + 1 : ySize;
                step = 2;
            }
            int shift = i == 0 ? 0 : 1;
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            int w = width >> shift;
            int h = height >> shift;
            for (int row = 0; row < h; row++) {
                int rowStart = ((crop.top >> shift) + row) * rowStride + (crop.left >> shift) * pixelStride;
                for (int col = 0; col < w; col++) {
                    data[offset] = buffer.get(rowStart + col * pixelStride);
                    offset += step;
                }
            }
        }
        return data;
    }
}
