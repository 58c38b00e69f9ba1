/*
 * Answers SettingAutoCodeVip's confirm dialog. Primary calls save and then finish, secondary
 * finishes without saving, and close does nothing.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SettingAutoCodeVipDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SettingAutoCodeVip settingAutoCodeVip;

    SettingAutoCodeVipDialogListener(SettingAutoCodeVip settingAutoCodeVip) {
        this.settingAutoCodeVip = settingAutoCodeVip;
    }

    @Override
    public void onPrimaryClick() {
        settingAutoCodeVip.save();
        settingAutoCodeVip.finish();
    }

    @Override
    public void onSecondaryClick() {
        settingAutoCodeVip.finish();
    }

    @Override
    public void onClose() {

    }
}
