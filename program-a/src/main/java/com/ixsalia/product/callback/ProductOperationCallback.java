/*
 * Reports the outcomes of product operations to a listener: a verification result, a name error,
 * barcode scale attributes, a successful create, update or delete, and an existing barcode.
 */
package com.ixsalia.product.callback;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;

public interface  ProductOperationCallback {
    void onVerifyResult(boolean bo);

    void onNameError(String productName);

    void onAfterCreateBarcodeScaleAttribute(ProductDialogEntity entity);

    void onCreateProductSuccess(ProductEntity productEntity);

    void onDeleteProductSuccess(String productBarcode, String productName);

    void onExist(String productBarcode);

    void onUpdateProductSuccess(ProductEntity productEntity);
}
