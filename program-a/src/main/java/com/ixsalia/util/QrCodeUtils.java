package com.ixsalia.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;
import com.ixsalia.util.image.qrcode.QrCodeEncoder;

/**
 * QR code images under this name; the work is done by QrCodeEncoder.
 */
public class QrCodeUtils {

    public static Bitmap encode(String contents, int size) throws WriterException {
        return QrCodeEncoder.encodeAsBitmap(contents, size);
    }

    public static Bitmap createQrCode(String contents, int size) throws WriterException {
        return QrCodeEncoder.encodeAsBitmap(contents, size);
    }

    /**
     * Null instead of an exception when the text cannot be encoded.
     */
    public static Bitmap createQrcodeBitmap(String contents, int size) {
        return QrCodeEncoder.encode(contents, size, Color.BLACK, Color.WHITE);
    }
}
