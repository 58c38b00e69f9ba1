package com.ixsalia.print.barcode.presenter;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.dialog.QtyReasonDialog;
import com.ixsalia.util.ToastUtil;

class PresenterPriceEditCallback implements QtyReasonDialog.QtyDialogCallback {
    final BarcodeTagPrintPresenter presenter;
    final ProductEntity product;

    boolean priceEmpty;

    PresenterPriceEditCallback(BarcodeTagPrintPresenter presenter, ProductEntity product) {
        this.presenter = presenter;
        this.product = product;
    }

    @Override
    public void onInvalidInput() {
        // The dialog does not call onSave for an empty price, so the next save clears the flag.
        priceEmpty = true;
        ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_current_price_not_allow_empty);
    }

    @Override
    public boolean onSave(String[] inputTexts) {
        // The dialog calls onSave only with a price typed in, so an earlier empty try does not
        // block it. The price is parsed from the first input field and the preview refreshed
        // with the current weight.
        priceEmpty = false;
        product.setPrice(ToastUtil.parseDouble(inputTexts[0]));
        ToastUtil.showMessage(presenter.mContext, com.ixsalia.db.R.string.pos_product_updated);
        presenter.mView.refreshNewProductPreview(presenter.mWeight, product);
        return true;
    }
}
