/*
 * Receives the quantity dialog callbacks for a stock-check row. On invalid input it shows a toast
 * from the string resource saying the quantity must not be empty.
 */
package com.ixsalia.product;

import com.ixsalia.db.R;
import com.ixsalia.product.dialog.QtyReasonDialog;
import com.ixsalia.util.ToastUtil;

class QuantityDialogListener implements QtyReasonDialog.QtyDialogCallback {
    final CheckProductItemClickListener itemClickListener;

    QuantityDialogListener(CheckProductItemClickListener checkProductItemClickListener) {
        this.itemClickListener = checkProductItemClickListener;
    }

    @Override
    public boolean onSave(String[] texts) {

        return true;
    }

    @Override
    public void onInvalidInput() {
        ToastUtil.showAppToast(R.string.pos_product_productqty_not_null);
    }
}
