/*
 * Passes the index picked in a selection dialog straight to
 * DualScreenSettingFragment.onImageActionSelected, leaving all choice handling to the fragment.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.SelectDialog;

public final class SettingPickListener implements SelectDialog.ChoiceListener {
    private final DualScreenSettingFragment settingFragment;

    public SettingPickListener(DualScreenSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onChoiceSelected(int which) {
        settingFragment.onImageActionSelected(which);
    }
}
