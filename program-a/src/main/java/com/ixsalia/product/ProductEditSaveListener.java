package com.ixsalia.product;

import com.ixsalia.product.fragment2.ProductBaseView;
import com.ixsalia.util.StringUtils;

class ProductEditSaveListener implements ProductEditActivity.TipCallback {
    final ProductEditActivity productEditActivity;

    ProductEditSaveListener(ProductEditActivity productEditActivity) {
        this.productEditActivity = productEditActivity;
    }

    @Override
    public void confirm() {
        // The product's attributes are updated before the save is handed to the presenter, so it
        // saves the entity with them applied.
        productEditActivity.updateAttributes(StringUtils.parseLong(productEditActivity.sProductAttributes.getsProductID()));
        productEditActivity.mPresenter.saveProduct(productEditActivity.sProductAttributes);
    }

    @Override
    public void cancel() {
        ((ProductBaseView) productEditActivity.currentFragment).requestSelectSalesPriceViewFocus();
        // Besides returning focus to the sales price, cancelling re-enables the title save button;
        // currentFragment must be a ProductBaseView.
        productEditActivity.setTitleRightButtonClickable(true);
    }
}
