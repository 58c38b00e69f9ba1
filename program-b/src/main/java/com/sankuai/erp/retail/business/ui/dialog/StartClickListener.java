/*
 * Forwards a click on the start field to the dialog's onStartClick, which selects that field and
 * turns the wheels to its value.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class StartClickListener implements View.OnClickListener {
    private final PeriodSelectDialog dialog;

    public StartClickListener(final PeriodSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.onStartClick(v);
    }
}
