/*
 * Routes the warning switch row's changes to StockWarningSettingFragment.onWarningSwitchChanged.
 * Whether a change may start is left to CheckChangeGuard.
 */
package com.ixsalia.product.fragment;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class StockWarningSettingRowListener implements RowLayoutView.OnCheckChangeListener {
    private final StockWarningSettingFragment settingFragment;

    public StockWarningSettingRowListener(StockWarningSettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView rowLayoutView, boolean newCheckedState) {
        settingFragment.onWarningSwitchChanged(rowLayoutView, newCheckedState);
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        // Returns whatever CheckChangeGuard.canChange reports for this listener and the requested
        // state.
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
