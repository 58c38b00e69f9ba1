/*
 * Forwards the right-button click of the auto-accept confirmation to the settings dialog's
 * confirmAutoAccept, passing the dialog and button index unchanged.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

public final class AutoAcceptConfirmListener implements DialogInterface.OnClickListener {

    private final WaimaiSettingDialog settingsDialog;

    public AutoAcceptConfirmListener(WaimaiSettingDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settingsDialog.confirmAutoAccept(dialog, which);
    }
}
