/*
 * Forwards a click on its view to the edit dialog's cancel handler, which dismisses the dialog.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    private final PrinterEditDialog dialog;

    public CloseClickListener(PrinterEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onCancel(view);
    }
}
