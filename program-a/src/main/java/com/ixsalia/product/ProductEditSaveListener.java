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
        // The product's image URL is set before the update is handed to the presenter, so it
        // saves the entity with it applied.
        productEditActivity.updateProductImage(StringUtils.parseLong(productEditActivity.sProductAttributes.getsProductID()));
        productEditActivity.mPresenter.createProduct(productEditActivity.sProductAttributes);
    }

    @Override
    public void cancel() {
        ((ProductBaseView) productEditActivity.currentFragment).requestSelectSalesPriceViewFocus();
        // Besides returning focus to the sales price, cancelling re-enables the title save button;
        // currentFragment must be a ProductBaseView.
        productEditActivity.setTitleRightButtonClickable(true);
    }
}
