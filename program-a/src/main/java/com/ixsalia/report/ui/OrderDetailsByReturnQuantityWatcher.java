/*
 * Watches the quantity field of a return dialog. When the dialog has no order, it caps the typed
 * quantity at the item's quantity; otherwise it refreshes the amount field for the typed quantity.
 */
package com.ixsalia.report.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.util.ToastUtil;

class OrderDetailsByReturnQuantityWatcher implements TextWatcher {
    private final OrderDetailsByReturn.ReturnDialog orderDialog;
    private final OrderDetailsByReturn orderDetailsByReturn;

    OrderDetailsByReturnQuantityWatcher(OrderDetailsByReturn.ReturnDialog orderDialog, OrderDetailsByReturn orderDetailsByReturn) {
        this.orderDialog = orderDialog;
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs only when the dialog has no order set; the item is then read from the first entry
        // of productList.
        if (orderDialog.order == null) {
            if (editable.length() > 0) {
                ProductDocEntity.ProductDocItemEntity productDocItemEntity = orderDialog.productList.get(0);
                double convert = ToastUtil.parseDouble(editable.toString());
                double quantity = productDocItemEntity.quantity;
                // Example: with an item quantity of 3, typing 5 resets the field to 3.0 and moves
                // the cursor to the end. That setText fires this watcher again, and 3.0 then takes
                // the amount branch.
                if (convert > quantity) {
                    orderDialog.quantity.setText(String.valueOf(quantity));
                    ToastUtil.moveCursorToEnd(orderDialog.quantity);
                } else {
                    orderDialog.amount.setText(productDocItemEntity.getAmountByQuantity(convert));
                }
            }
        }
    }
}
