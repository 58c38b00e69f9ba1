/*
 * Checks the password typed in the VIP dialog against the member's stored password. A match
 * reports success to the dialog's verify callback and dismisses; a mismatch shows an error and
 * refocuses the field.
 */
package com.ixsalia.member.password;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PasswordVerifyClickListener implements View.OnClickListener {
    final VipPasswordDialog dialog;

    PasswordVerifyClickListener(VipPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 校验输入的密码：正确则回调并关闭当前dialog，不正确则提示用户
        TrackViewHelper.trackViewOnClick(v);
        // The comparison is exact and case-sensitive after the input is trimmed, e.g. " 123456 "
        // matches a stored "123456".
        if (dialog.vipEntity.vipPasswordEntity.password.equals(dialog.et_vip_password.getText().toString().trim())) {
            dialog.verifyCallback.onVerified(true);
            dialog.dismiss();
        } else {
            ToastUtils.INSTANCE.showStringRes(R.string.password_error);
            dialog.et_vip_password.requestFocus();
        }
    }
}
