/*
 * Forwards a click on the usage row to the edit dialog, which opens the usage drop-down menu.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class PickupClickListener implements View.OnClickListener {
    private final PrinterEditDialog dialog;

    public PickupClickListener(PrinterEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onPickupClick(view);
    }
}
