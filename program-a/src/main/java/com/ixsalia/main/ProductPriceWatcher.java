/*
 * Treats the edited text as a line total and writes total divided by quantity into the dialog's
 * price field, so 30 with quantity 4 shows formatAmount(7.5). It runs only while taxDirty is
 * false. It sets attributeDirty during its own write so that SalesPriceWatcher does not compute
 * the total back from that price.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class ProductPriceWatcher implements TextWatcher {
    final SelectedEditProductDialog dialog;

    ProductPriceWatcher(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!dialog.taxDirty) {
            dialog.attributeDirty = true;
            double qty = ToastUtil.parseDouble(dialog.qtyEdit.getText().toString().trim());
            double price = ToastUtil.parseDouble(s.toString().trim());

            // A zero quantity or zero total shows 0 instead of dividing.
            if (qty != 0 && price != 0) {
                dialog.productPrice.setText(ToastUtil.formatAmount(price / qty));
            } else {
                dialog.productPrice.setText(ToastUtil.formatAmount(0.0));
            }
            dialog.attributeDirty = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
