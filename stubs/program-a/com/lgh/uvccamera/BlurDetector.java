// Stand-in for the LGH UVC camera library (com.lgh.uvccamera fork, not served by any registry):
// measures how sharp a picture is as the variance of the Laplacian of its grey values (a blurred
// picture has few edges, so a low variance).
package com.lgh.uvccamera;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BlurDetector {

    public double sharpness(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 3 || height < 3) {
            return 0;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        double[] grey = new double[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            grey[i] = 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
        }
        double sum = 0;
        double sumSquares = 0;
        int n = 0;
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                double laplacian = grey[i - 1] + grey[i + 1] + grey[i - width] + grey[i + width] - 4 * grey[i];
                sum += laplacian;
                sumSquares += laplacian * laplacian;
                n++;
            }
        }
        double mean = sum / n;
        return sumSquares / n - mean * mean;
    }

    /** True when the picture is less sharp than the threshold; a threshold of 0 or less checks nothing. */
    public boolean isBlurry(Bitmap bitmap, double threshold) {
        return threshold > 0 && sharpness(bitmap) < threshold;
    }
}
