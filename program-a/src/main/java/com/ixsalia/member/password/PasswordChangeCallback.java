/*
 * Takes the result of a password change that the edit button started directly and writes the saved
 * settings back onto the VIP dialog's member entity.
 */
package com.ixsalia.member.password;

import com.ixsalia.db.entity.VipPasswordEntity;

// Password change result callback
class PasswordChangeCallback implements PasswordSettingDialog.ResultCallback {
    final PasswordEditClickListener editListener;

    PasswordChangeCallback(PasswordEditClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onPasswordSaved(VipPasswordEntity vipPasswordEntity) {
        editListener.dialog.vipEntity.vipPasswordEntity = vipPasswordEntity;
        // With the password now off, no entry is needed, so the caller is told verification passed
        // and the dialog closes; otherwise the dialog stays open for input.
        if (!editListener.dialog.vipEntity.vipPasswordEntity.isOpen) {
            editListener.dialog.verifyCallback.onVerified(true);
            editListener.dialog.dismiss();
        }
    }
}
