/*
 * Singleton listener for a switch row on the about-settings screen. It asks CheckChangeGuard
 * whether the pending toggle may go ahead, then passes the row and its new state to
 * SettingAboutFragment.access$7000.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class AboutSettingSwitchListener implements RowLayoutView.OnCheckChangeListener {
    /**
     * There is one shared instance, and the private constructor keeps it the only one, so the
     * listener holds no per-row state.
     */
    public static final AboutSettingSwitchListener INSTANCE = new AboutSettingSwitchListener();

    private AboutSettingSwitchListener() {

    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        return CheckChangeGuard.canChange(this, isChecked);
    }

    @Override
    public final void onCheckedChanged(RowLayoutView row, boolean isChecked) {
        SettingAboutFragment.access$7000(row, isChecked);
    }
}
