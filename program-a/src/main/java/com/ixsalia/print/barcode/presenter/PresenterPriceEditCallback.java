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
        // This class only ever sets the flag to true, never back.
        priceEmpty = true;
        ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_current_price_not_allow_empty);
    }

    @Override
    public boolean onSave(String[] inputTexts) {
        // The price is parsed from the first input field. The preview is refreshed with the
        // current weight only when the price was applied.
        if (!priceEmpty) {
            product.setPrice(ToastUtil.parseDouble(inputTexts[0]));
            ToastUtil.showMessage(presenter.mContext, com.ixsalia.db.R.string.pos_product_updated);
            presenter.mView.refreshNewProductPreview(presenter.mWeight, product);
        }
        return !priceEmpty;
    }
}
