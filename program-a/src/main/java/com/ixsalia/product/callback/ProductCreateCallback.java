/*
 * Receives results of product creation steps: generated PLU, hot key and scale numbers, product
 * type creation, and image or photo requests.
 */
package com.ixsalia.product.callback;

import android.graphics.Bitmap;

public interface ProductCreateCallback {
    /** 自动生成条码编号的结果 */
    void autoCreatePluResult(int code);

    void autoCreateHotKeyResult(int nextNum);

    void autoCreateScaleCodeResult(int nextNum);

    void hasCreateProductType();

    void updateProductImage(Bitmap bitmap);

    void toTakeProductPhotos();
}
