/*
 * Watches the return dialog's quantity field and acts only after each edit; the before and on
 * change callbacks are empty.
 */
package com.ixsalia.report.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.util.ToastUtil;

// Caps the entered return quantity at the sold quantity and updates the return amount.
class QuantityTextWatcher implements TextWatcher {
    final TransactionDetails.ReturnProductDialog dialog;
    final TransactionDetails details;

    QuantityTextWatcher(TransactionDetails.ReturnProductDialog returnProductDialog, TransactionDetails transactionDetails) {
        super();
        dialog = returnProductDialog;
        details = transactionDetails;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Acts only when the dialog has no order and the field is not empty. It reads the first
        // entry of productList, which must then be non-empty.
        if(dialog.order == null && editable.length() > 0) {
            ProductDocEntity.ProductDocItemEntity productDocItemEntity = dialog.productList.get(0);
            double inputQuantity = ToastUtil.parseDouble(editable);

            // Example: with a sold quantity of 3 and an input of 5, the sold quantity is written
            // back. That setText fires afterTextChanged again, where 3 is not above 3, so the
            // amount for 3 is set.
            if(inputQuantity > productDocItemEntity.quantity) {
                dialog.quantity.setText(String.valueOf(productDocItemEntity.quantity));
                ToastUtil.setSelectionEnd(dialog.quantity);
            } else {
                dialog.setAmountText(productDocItemEntity.getAmountByQuantity(inputQuantity));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
