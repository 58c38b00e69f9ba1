/*
 * Forwards a click on the end field to the dialog's onEndClick, which selects that field and turns
 * the wheels to its value.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class EndClickListener implements View.OnClickListener {
    private final PeriodSelectDialog dialog;

    public EndClickListener(final PeriodSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.onEndClick(v);
    }
}
