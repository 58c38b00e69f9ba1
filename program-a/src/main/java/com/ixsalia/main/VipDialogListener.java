/*
 * Handles the three buttons of a ConfirmDialog for PosActivity. Confirm opens a preference manager
 * on the activity's context, calls updateVipMode and closes the manager. Cancel does nothing, and
 * neutral starts VipModeSettingActivity.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.member.setting.VipModeSettingActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class VipDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity posActivity;

    VipDialogListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(posActivity.mContext);
        manager.updateVipMode();
        manager.close();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
        Intent mIntent = new Intent(posActivity, VipModeSettingActivity.class);
        posActivity.startActivity(mIntent);
    }
}
