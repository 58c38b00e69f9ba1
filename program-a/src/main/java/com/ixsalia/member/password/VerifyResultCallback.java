/*
 * Links operator password verification to the password setting dialog. After a successful check it
 * calls changePassword with the member data from the VIP dialog and a PasswordSetCallback for the
 * result.
 */
package com.ixsalia.member.password;

import com.ixsalia.pos.PasswordVerifyDialog;

// Password verification result callback
class VerifyResultCallback implements PasswordVerifyDialog.VerifyCallback {
    final PasswordEditClickListener editListener;

    VerifyResultCallback(PasswordEditClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onVerified(boolean isVerified) {
        // A failed verification does nothing here, which leaves the VIP dialog open.
        if (isVerified) {
            new PasswordSettingDialog(editListener.dialog.context)
                    .changePassword(
                            editListener.dialog.vipEntity.vipPasswordEntity,
                            editListener.dialog.vipEntity.ID,
                            editListener.dialog.vipEntity.card,
                            editListener.dialog.vipEntity.phone,
                            editListener.dialog.vipEntity.belongShopID,
                            new PasswordSetCallback(this)
                    );
        }
    }
}
