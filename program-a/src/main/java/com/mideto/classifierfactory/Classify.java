/*
 * Wraps a native classifier behind static calls. init stores the model's input size and passes the
 * model files to native setup; forward scales each bitmap to that size and hands it to native
 * inference, which builds the ClassifyResult.
 */
package com.mideto.classifierfactory;

import android.graphics.Bitmap;

public class Classify {

    static {
        System.loadLibrary("native-classify-lib");
    }
    /**
     * forward uses these defaults until init replaces them with the given width and height.
     */
    private static int modelWidth = 84;
    private static int modelHeight = 84;

    private Classify() {
        throw new IllegalStateException("Utility class");
    }

    public static int init(int woker, String param, String bin,int width, int height) {
        modelWidth = width;
        modelHeight = height;
        return initJNI(woker, param, bin,width,height);
    }

    public static ClassifyResult forward(Bitmap bitmap) {
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, modelWidth, modelHeight, false);//需要使用model的size
        ClassifyResult result = forwardJNI(bmp);
        // createScaledBitmap can return the input itself when the sizes already match, so only a
        // separate scaled copy is recycled and the caller's bitmap stays usable.
        if (bmp != bitmap) {
            bmp.recycle();
        }
        return result;
    }

    private static native int initJNI(int woker, String param, String bin,int width, int height);

    private static native ClassifyResult forwardJNI(Bitmap bitmap);

    public static native void setParams(float[] mean,float[] norm,boolean useCpuOnly,int woker,String param);

    public static native void uninit();

}
