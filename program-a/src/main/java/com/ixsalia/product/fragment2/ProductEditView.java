/*
 * Adds to ProductBaseView a barcode-exists hint and a callback taking a PLU barcode and a product
 * name.
 */
package com.ixsalia.product.fragment2;

public interface ProductEditView extends ProductBaseView {
    void showHintBarcodeExist();

    void afterGetBarcodeOperation(String pluBarcode, String productName);
}
