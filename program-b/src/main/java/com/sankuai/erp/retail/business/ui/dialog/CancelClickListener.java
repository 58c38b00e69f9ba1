/*
 * Forwards a click on the cancel button to the given PeriodSelectDialog's onCancelClick, which
 * dismisses the dialog without reporting any period.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    private final PeriodSelectDialog dialog;

    public CancelClickListener(final PeriodSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.onCancelClick(v);
    }
}
