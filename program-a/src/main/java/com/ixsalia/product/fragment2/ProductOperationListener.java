/*
 * Callbacks a product screen receives after a create, update or delete succeeds, carrying the
 * ProductEntity or the PLU barcode and product id. It also receives notices for an existing id,
 * barcode scale attributes and a new maximum PLU.
 */
package com.ixsalia.product.fragment2;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;

public interface ProductOperationListener {

    void onCreateProductSuccess(ProductEntity productEntity);

    void onUpdateProductSuccess(ProductEntity productEntity);

    void onDeleteProductSuccess(String pluBarcode, String nativeProductId);

    void onExist(String tId);

    void onAfterCreateBarcodeScaleAttribute(ProductDialogEntity productDialogEntity);

    void onUpdateProductMaxPlu(long maxPluUup);
}
