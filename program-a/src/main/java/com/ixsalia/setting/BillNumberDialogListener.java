/*
 * Answers the bill-number confirm dialog. The primary button saves through SettingBillNumber, the
 * secondary button finishes the screen, and closing does nothing.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class BillNumberDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SettingBillNumber settingBillNumber;

    BillNumberDialogListener(SettingBillNumber settingBillNumber) {
        this.settingBillNumber = settingBillNumber;
    }

    @Override
    public void onPrimaryClick() {
        settingBillNumber.save();
    }

    @Override
    public void onSecondaryClick() {
        settingBillNumber.finish();
    }

    @Override
    public void onClose() {

    }
}
