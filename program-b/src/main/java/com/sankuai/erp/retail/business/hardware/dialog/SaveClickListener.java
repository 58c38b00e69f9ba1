/*
 * Forwards a click on the save view to the edit dialog, which checks the name, runs the save
 * callback and dismisses.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    private final PrinterEditDialog dialog;

    public SaveClickListener(PrinterEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onSaveClick(view);
    }
}
