/*
 * Connects the product search panel to PosActivity. Cancelling hides the panel and toggles the
 * keyboard icon, and each candidate is validated by checkSelectProduct. A chosen product is added
 * first, and only then is the barcode input reset.
 */
package com.ixsalia.main;

import com.ixsalia.db.entity.ProductEntity;

class ProductQueryListener implements ProductSearchPanel.ProductSearchListener {
    private final PosActivity posActivity;

    ProductQueryListener(PosActivity posActivity){
        this.posActivity = posActivity;
    }

    @Override
    public void onSearchCancel() {
        posActivity.hideQueryProductView();
        posActivity.iv_keyBoard.toggle();
    }

    @Override
    public boolean onProductCheck(ProductEntity product) {
        return posActivity.checkSelectProduct(product);
    }

    @Override
    public void onProductChosen(ProductEntity productEntity) {
        posActivity.updateAiReidentifyProductAndAdd(productEntity);
        posActivity.initialBarcodeEditText();
    }
}
