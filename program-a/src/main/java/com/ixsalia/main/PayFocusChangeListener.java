/*
 * Focus listener for PayQrDialog that, for pay type 10001 with the input view visible, records
 * whether the view gaining focus is the input's edit text.
 */
package com.ixsalia.main;

import android.view.View;

/**
 * Focus change listener used by PayQrDialog.
 * Behavior: 支付类型为10001且输入框可见时，记录焦点是否在输入框上
 */
class PayFocusChangeListener implements View.OnFocusChangeListener {

    final PayQrDialog dialog;

    PayFocusChangeListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss is ignored, so the flag keeps its last value.
        if (hasFocus && dialog.payType != null && dialog.payType.payTypeID == 10001 && dialog.inputView.getVisibility() == View.VISIBLE) {
            dialog.isInputFocused = (v == dialog.inputView.getEditText());
        }
    }
}
