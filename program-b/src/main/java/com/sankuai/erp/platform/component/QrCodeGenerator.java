package com.sankuai.erp.platform.component;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Generate QR code image
 */
public class QrCodeGenerator {

    private static final String TAG = "a";

    /**
     * Create qrcode bitmap with content and size
     *
     * @param content content; null yields null
     * @param size    Pixel
     * @return QrCode bitmap
     */
    public static Bitmap createQrCode(String content, int size, Bitmap.Config pixelConfig) throws WriterException {
        // Null content gives a null bitmap instead of an exception.
        if (content == null) {
            return null;
        }

        // A UTF-8 hint is added only when some character is above 255, e.g. "中" (20013). Latin-1
        // text such as "é" (233) passes no hints.
        String characterSet = getCharset(content);
        Map<EncodeHintType, Object> hintMap = null;
        if (characterSet != null) {
            hintMap = new EnumMap<>(EncodeHintType.class);
            hintMap.put(EncodeHintType.CHARACTER_SET, characterSet);
        }

        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hintMap);
        } catch (IllegalArgumentException iae) {
            return null;
        }

        int width = result.getWidth();
        int height = result.getHeight();

        // Row-major layout: with width 200, pixel (3, 2) sits at index 2*200+3 = 403.
        int[] pixels = new int[width * height]; // row length * column length
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // A null config falls back to ARGB_8888.
        Bitmap resultBitmap =
                Bitmap.createBitmap(width, height, pixelConfig == null ? Bitmap.Config.ARGB_8888 : pixelConfig);
        // The stride equals the width because the array has no padding between rows.
        resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return resultBitmap;
    }

    /**
     * get charset from content
     *
     * @param content Should not be null
     * @return if has Unicode character, return UTF-8 charset; else return null
     */
    private static String getCharset(CharSequence content) {
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) > 255) {
                return "UTF-8";
            }
        }

        return null;
    }

}
