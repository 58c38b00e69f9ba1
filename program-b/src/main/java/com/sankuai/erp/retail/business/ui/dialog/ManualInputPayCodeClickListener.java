/*
 * Sends any click to ManualInputPayCodeDialog.onCancelClick, so whichever view uses it acts as a
 * cancel control.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class ManualInputPayCodeClickListener implements View.OnClickListener {

    private final ManualInputPayCodeDialog dialog;

    public ManualInputPayCodeClickListener(ManualInputPayCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCancelClick(v);
    }
}
