/*
 * Keeps the cloned product's sales price in step with the text. It writes price times quantity
 * into the amount field, so 7.5 with quantity 4 shows formatAmount(30.0), then recalculates and
 * shows the clone's total. It sets taxDirty during its own write so that ProductPriceWatcher does
 * not divide back.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class SalesPriceWatcher implements TextWatcher {
    final SelectedEditProductDialog dialog;

    SalesPriceWatcher(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Blank text leaves the stored price as it was, but the total below is still recalculated.
        if (s.toString().trim().length() > 0) {
            double salesPrice = ToastUtil.parseDouble(s.toString());
            dialog.clonedProduct.setSalesPrice(salesPrice);
            dialog.clonedProduct.setOldSalesPrice(salesPrice);
            // Skipped while ProductPriceWatcher is writing the price, so the two watchers do not
            // keep triggering each other.
            if (!dialog.attributeDirty) {
                dialog.taxDirty = true;
                double qty = ToastUtil.parseDouble(dialog.qtyEdit.getText().toString().trim());
                if (qty != 0 && salesPrice != 0) {
                    dialog.productAmount.setText(ToastUtil.formatAmount(salesPrice * qty));
                } else {
                    dialog.productAmount.setText(ToastUtil.formatAmount(0.0));
                }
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
