package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

/**
 * The quantity typed in the line edit dialog: kept on the edited copy of the line, and the amount
 * and total shown again (price times quantity).
 */
class QtyTextWatcher implements TextWatcher {
    final SelectedEditProductDialog dialog;

    QtyTextWatcher(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dialog.clonedProduct == null) {
            return;
        }
        // Blank text leaves the stored quantity unchanged, but the total below is still
        // recalculated.
        if (s.toString().trim().length() > 0) {
            double qty = ToastUtil.parseDouble(s.toString().trim());
            dialog.clonedProduct.setSalesVolumes(qty);
            // Skipped while ProductPriceWatcher rewrites the price, like SalesPriceWatcher.
            if (!dialog.attributeDirty) {
                dialog.taxDirty = true;
                double price = ToastUtil.parseDouble(dialog.productPrice.getText().toString().trim());
                dialog.productAmount.setText(ToastUtil.formatAmount(qty != 0 && price != 0 ? price * qty : 0.0));
                dialog.taxDirty = false;
            }
        }
        dialog.clonedProduct.calculationValueAmount();
        dialog.product_total.setText(dialog.clonedProduct.getAmountString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
