/*
 * Forwards check changes of a row switch to the password setting dialog, and lets CheckChangeGuard
 * decide whether a pending change may go ahead.
 */
package com.ixsalia.member.password;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class RowSwitchListener implements RowLayoutView.OnCheckChangeListener {
    private final PasswordSettingDialog listener;

    public RowSwitchListener(PasswordSettingDialog listener) {
        super();
        this.listener = listener;
    }


    @Override
    public final void onCheckedChanged(RowLayoutView rowView, boolean isChecked) {
        listener.onRowChanged(rowView, isChecked);
    }


    @Override
    public boolean onCheckChanging(boolean isChecked) {
        // The guard's answer is returned to the row view unchanged.
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
