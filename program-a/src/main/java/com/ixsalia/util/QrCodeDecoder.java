/*
 * Reads the text of a QR code from a Bitmap with ZXing. The private constructor means instances
 * come only from QrCodeDecoderBuilder.build(), which supplies the character set hint (UTF-8 by
 * default). One MultiFormatReader per decoder is configured once with the hints, reused by every
 * decode and reset afterwards. decode returns the text, or null when no code is found.
 */
package com.ixsalia.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeDecoder {
	public static final String TAG = "H";

	private final MultiFormatReader reader = new MultiFormatReader();

	public static class QrCodeDecoderBuilder {
        private String characterSet = "UTF-8";

		public QrCodeDecoder build(){
			return new QrCodeDecoder(this);
		}

    }

    /**
     * 解析二维码
     */
    public String decode(Bitmap bitmap) {
        // 开始解析时间
        long start = System.currentTimeMillis();
        String result = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 读取图片的像素
        int[] pixels = new int[width * height];
        // Copies every pixel as ARGB ints row by row, with a stride of the bitmap width.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // HybridBinarizer turns the luminance values into black and white before decoding.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        try {// 解析二维码
            // decodeWithState keeps the hints set in the constructor rather than clearing them.
            Result rawResult = reader.decodeWithState(binaryBitmap);
            long end = System.currentTimeMillis();
            AppLogger.INSTANCE.logObject(TAG,"QRCode decode in " + (end - start) + "ms");
            AppLogger.INSTANCE.logObject(TAG,rawResult.toString());
            result = rawResult.getText();
        } catch (NotFoundException e) {
			AppLogger.INSTANCE.info(TAG, e.getMessage());
        } finally {
            // Clears the reader's state after every attempt, success or not.
            reader.reset();
        }
        return result;
    }

    private QrCodeDecoder(QrCodeDecoderBuilder qrCodeDecoderBuilder) {
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Tells ZXing how to decode the bytes of the code's payload into text.
        hints.put(DecodeHintType.CHARACTER_SET, qrCodeDecoderBuilder.characterSet);
		reader.setHints(hints);
	}
}
