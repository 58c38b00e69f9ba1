/*
 * Sure-button handler for the unknown-product popup. It records the click, rejects blank input
 * with a toast, and otherwise clears the field and passes the trimmed text and the weighing flag
 * to the price listener.
 */
package com.ixsalia.main;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class UnknownProductSureClickListener implements View.OnClickListener {

    final UnknownProductDialog unknownProductDialog;

    UnknownProductSureClickListener(UnknownProductDialog unknownProductDialog) {
        this.unknownProductDialog = unknownProductDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        String input = unknownProductDialog.etPrice.getText().toString().trim();
        // Input is trimmed first, so a field holding only spaces counts as empty. The toast is
        // shown and the method returns without touching the field or the listener.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.INSTANCE.showToast(
                    unknownProductDialog.mActivity,
                    unknownProductDialog.mActivity.getString(R.string.pos_product_mealset_price_not_null));
            return;
        }

        try {
            // The field is cleared before the listener runs, so the listener must use the string
            // it is given, not etPrice. An exception from either step is printed and swallowed.
            unknownProductDialog.clearPriceInput();
            if (unknownProductDialog.priceListener != null) {
                unknownProductDialog.priceListener.onConfirm(input, unknownProductDialog.productType == 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
