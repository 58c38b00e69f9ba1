package com.ixsalia.product;

import com.ixsalia.product.fragment2.ProductBaseView;
import com.ixsalia.util.StringUtils;

class ProductEditFocusListener implements ProductEditActivity.TipCallback {
    final ProductEditActivity productEditActivity;

    ProductEditFocusListener(ProductEditActivity productEditActivity) {
        this.productEditActivity = productEditActivity;
    }

    @Override
    public void confirm() {
        // The image URL is set under the parsed product ID before the update, so the presenter
        // gets the entity with it already set.
        productEditActivity.updateProductImage(StringUtils.parseLong(productEditActivity.sProductAttributes.getsProductID()));
        productEditActivity.mPresenter.createProduct(productEditActivity.sProductAttributes);
    }

    @Override
    public void cancel() {
        ((ProductBaseView) productEditActivity.currentFragment).requestSelectSalesPriceViewFocus();
        // Cancelling moves focus back to the sales price and re-enables the title save button;
        // currentFragment must be a ProductBaseView.
        productEditActivity.setTitleRightButtonClickable(true);
    }
}
