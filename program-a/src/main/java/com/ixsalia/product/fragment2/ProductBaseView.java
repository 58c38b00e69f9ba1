/*
 * Declares what a product form view offers: boolean checks on a ProductDialogEntity (checkData
 * also takes a ProductRefreshCallback), a preview Bitmap paired with a CalibEntity, default data
 * setup, sales price focus and an upload flag.
 */
package com.ixsalia.product.fragment2;

import android.graphics.Bitmap;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.product.callback.ProductRefreshCallback;
import com.ixsalia.setting.scale.communication.CalibEntity;

public interface ProductBaseView {
    boolean checkData(final ProductDialogEntity productDialogEntity,
                      final ProductRefreshCallback productRefreshModel);

    boolean isCheckPriceAndSalesPrice(ProductDialogEntity productDialogEntity);

    void initDefaultData();

    void setProductBitmap(Bitmap previewBitmap, CalibEntity calibEntity);

    void requestSelectSalesPriceViewFocus();

    boolean isOpenUploadProduct();
}
