/*
 * Forwards a click on the first option to the usage dialog, which runs the first callback if set
 * and then dismisses.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class SelectionOneClickListener implements View.OnClickListener {
    private final PrinterUsageDialog dialog;

    public SelectionOneClickListener(PrinterUsageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onSelectionOneClick(view);
    }
}
