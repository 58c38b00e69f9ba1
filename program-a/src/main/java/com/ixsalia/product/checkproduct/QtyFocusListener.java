/*
 * Selects the whole quantity text whenever the field gains focus, so the typed digits replace the
 * old value.
 */
package com.ixsalia.product.checkproduct;

import android.view.View;

class QtyFocusListener implements View.OnFocusChangeListener {
    final ProductStockDialog dialog;

    QtyFocusListener(ProductStockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Select-all-on-focus follows the focus state, turning off when focus leaves.
        dialog.et_qty.setSelectAllOnFocus(hasFocus);
        dialog.et_qty.selectAll();
    }
}
