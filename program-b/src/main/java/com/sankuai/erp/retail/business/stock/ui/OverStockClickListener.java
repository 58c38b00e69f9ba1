/*
 * Forwards a dialog button click to onNegativeClick of the AddEditOverStockDialog given at
 * construction, passing the DialogInterface and button index as received.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.content.DialogInterface;

public final class OverStockClickListener implements DialogInterface.OnClickListener {

    private final AddEditOverStockDialog dialog;

    public OverStockClickListener(AddEditOverStockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.onNegativeClick(dialog, which);
    }
}
