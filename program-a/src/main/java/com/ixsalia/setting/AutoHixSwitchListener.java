package com.ixsalia.setting;

import com.ixsalia.ui.view.RowLayoutView;

/**
 * The automatic-decimals switch of the decimals settings: hands the change to the screen.
 */
class AutoHixSwitchListener implements RowLayoutView.OnCheckChangeListener {

    final SettingDecimals activity;

    AutoHixSwitchListener(SettingDecimals activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RowLayoutView view, boolean checked) {
        activity.onAutoHixToggled(view, checked);
    }
}
