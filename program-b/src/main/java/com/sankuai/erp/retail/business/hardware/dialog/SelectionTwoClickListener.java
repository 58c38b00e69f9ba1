/*
 * Forwards a click on the second option to the usage dialog, which runs the second callback if set
 * and then dismisses.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class SelectionTwoClickListener implements View.OnClickListener {
    private final PrinterUsageDialog dialog;

    public SelectionTwoClickListener(PrinterUsageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onSelectionTwoClick(view);
    }
}
