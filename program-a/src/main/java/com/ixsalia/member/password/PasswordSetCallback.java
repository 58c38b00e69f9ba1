/*
 * Takes the result of a password change that was opened after operator verification, and reaches
 * the VIP dialog through the verify callback and the edit listener. It stores the saved settings
 * on the member entity. When the password is now off, it reports success and dismisses the dialog.
 */
package com.ixsalia.member.password;

import com.ixsalia.db.entity.VipPasswordEntity;

// Password setting result callback
class PasswordSetCallback implements PasswordSettingDialog.ResultCallback {
    final VerifyResultCallback verifyResult;

    PasswordSetCallback(VerifyResultCallback verifyResult) {
        this.verifyResult = verifyResult;
    }

    @Override
    public void onPasswordSaved(VipPasswordEntity vipPasswordEntity) {
        verifyResult.editListener.dialog.vipEntity.vipPasswordEntity = vipPasswordEntity;
        if (!verifyResult.editListener.dialog.vipEntity.vipPasswordEntity.isOpen) {
            verifyResult.editListener.dialog.verifyCallback.onVerified(true);
            verifyResult.editListener.dialog.dismiss();
        }
    }
}
