package com.ixsalia.report.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.util.ToastUtil;

// Caps the entered return quantity at the sold quantity and updates the return amount.
class QuantityTextWatcher implements TextWatcher {
    final TransactionDetails.ReturnProductDialog dialog;
    final TransactionDetails details;

    /**
     * Only acts when the dialog has no order. An empty field is skipped, so clearing it changes
     * neither the text nor the amount.
     */
    QuantityTextWatcher(TransactionDetails.ReturnProductDialog returnproductdialog, TransactionDetails transactiondetails) {
        super();
        dialog = returnproductdialog;
        details = transactiondetails;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(dialog.order == null && editable.length() > 0) {
            ProductDocEntity.ProductDocItemEntity productdocitementity = dialog.productList.get(0);
            double inputQuantity = ToastUtil.parseDouble(editable);

            // Capping re-enters this watcher with the capped text. That value is not above the
            // sold quantity, so the else branch then updates the amount.
            if(inputQuantity > productdocitementity.quantity) {
                dialog.quantity.setText(String.valueOf(productdocitementity.quantity));
                ToastUtil.setSelectionEnd(dialog.quantity);
            } else {
                dialog.setAmountText(productdocitementity.getAmountByQuantity(inputQuantity));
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
