/*
 * Forwards a dialog button click to the AddConversionDialog given at construction, passing the
 * clicked DialogInterface and button index to its confirmDelete unchanged.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.content.DialogInterface;

public final class AddConversionClickListener implements DialogInterface.OnClickListener {

    private final AddConversionDialog dialog;

    public AddConversionClickListener(AddConversionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.confirmDelete(dialog, which);
    }
}
