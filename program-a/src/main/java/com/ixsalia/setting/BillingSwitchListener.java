/*
 * Sends each switch change on to ClickOnBillingSettingActivity.onPendingOrderToggled with the row
 * and new state. Whether a change may happen at all is left to CheckChangeGuard.canChange.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class BillingSwitchListener implements RowLayoutView.OnCheckChangeListener {
    private final ClickOnBillingSettingActivity activity;

    public BillingSwitchListener(ClickOnBillingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView view, boolean checked) {
        activity.onPendingOrderToggled(view, checked);
    }

    // implemented by calling default static method
    @Override
    public boolean onCheckChanging(boolean checked) {
        return CheckChangeGuard.canChange(this, checked);
    }
}
