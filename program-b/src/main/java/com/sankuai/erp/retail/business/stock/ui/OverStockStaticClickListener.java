/*
 * Stateless click listener whose shared instance passes each dialog button press, dialog and
 * index, to AddEditOverStockDialog.dismissDialog.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.content.DialogInterface;

public final class OverStockStaticClickListener implements DialogInterface.OnClickListener{

    public final static DialogInterface.OnClickListener instance = new OverStockStaticClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddEditOverStockDialog.dismissDialog(dialog,which);
    }
}
