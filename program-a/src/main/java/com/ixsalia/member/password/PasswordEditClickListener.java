/*
 * Handles the edit button of the VIP password dialog by opening the password setting dialog. When
 * the preferences say the operator password has not been verified, it asks for that password
 * first. Either path passes the member's current settings, ID, card, phone and shop ID to
 * changePassword, with a callback that writes the result back.
 */
package com.ixsalia.member.password;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.PasswordVerifyDialog;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

class PasswordEditClickListener implements View.OnClickListener {
    final VipPasswordDialog dialog;

    PasswordEditClickListener(VipPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // In the unverified case, VerifyResultCallback opens the setting dialog only after the
        // check passes.
        if (!RootApplication.getIxsaliaPreferenceManager().isPasswordVerified()) {
            new PasswordVerifyDialog(
                    ((BaseLayoutDialog) dialog).mActivity,
                    new VerifyResultCallback(this)
            ).show();
        } else {
            new PasswordSettingDialog(dialog.context)
                    .changePassword(
                            dialog.vipEntity.vipPasswordEntity,
                            dialog.vipEntity.ID,
                            dialog.vipEntity.card,
                            dialog.vipEntity.phone,
                            dialog.vipEntity.belongShopID,
                            new PasswordChangeCallback(this)
                    );
        }
    }
}
