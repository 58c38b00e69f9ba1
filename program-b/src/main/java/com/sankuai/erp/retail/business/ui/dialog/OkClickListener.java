/*
 * Forwards a click on OK to the dialog's onOkClick, which validates the period and reports it
 * through submit.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {
    private final PeriodSelectDialog dialog;

    public OkClickListener(final PeriodSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.onOkClick(v);
    }
}
