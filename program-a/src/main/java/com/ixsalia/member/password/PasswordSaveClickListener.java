/*
 * Validates and saves a member's checkout-password settings from the setting dialog. With the
 * switch on, both fields must be six characters after trimming and must be equal. With it off, the
 * previously saved password is kept. Online members also need a network connection before the
 * built entity goes to the dialog's SaveTask.
 */
package com.ixsalia.member.password;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.VipPasswordEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PasswordSaveClickListener implements View.OnClickListener {
    final PasswordSettingDialog dialog;

    PasswordSaveClickListener(PasswordSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        VipPasswordEntity vipPasswordEntity = new VipPasswordEntity();
        //判断是否开启密码结账，如果是 则判断两次的密码是否一样，是否为6位数
        if (dialog.ll_password_switch.isChecked()) {
            String password = dialog.etPassword.getText().toString().trim();
            String confirmedPassword = dialog.et_vip_password.getText().toString().trim();
            // Each failed check focuses its field and returns, so the checks run in this order:
            // empty first field, empty confirmation, confirmation length, first-field length, then
            // equality; e.g. "12345" with confirmation "123456" fails at the first-field length
            // check.
            if (TextUtils.isEmpty(password)) {
                dialog.etPassword.requestFocus();
                ToastUtils.INSTANCE.showStringRes(R.string.please_enter_a_six_digi_number);
                return;
            }
            if (TextUtils.isEmpty(confirmedPassword)) {
                dialog.et_vip_password.requestFocus();
                ToastUtils.INSTANCE.showStringRes(R.string.please_enter_a_six_digi_number);
                return;
            }
            if (confirmedPassword.length() != 6) {
                dialog.et_vip_password.requestFocus();
                ToastUtils.INSTANCE.showStringRes(R.string.please_enter_a_six_digi_number);
                return;
            }
            if (password.length() != 6) {
                dialog.etPassword.requestFocus();
                ToastUtils.INSTANCE.showStringRes(R.string.please_enter_a_six_digi_number);
                return;
            }
            // On a mismatch such as "123456" against "123465", the first field is cleared and
            // focus moves to the confirmation field.
            if (!password.equals(confirmedPassword)) {
                dialog.etPassword.setText("");
                dialog.et_vip_password.requestFocus();
                ToastUtils.INSTANCE.showStringRes(R.string.passwords_do_not_match);
                return;
            }
            vipPasswordEntity.isOpen = dialog.ll_password_switch.isChecked();
            vipPasswordEntity.password = dialog.et_vip_password.getText().toString().trim();
        } else {
            //密码开关是关闭状态
            vipPasswordEntity.isOpen = dialog.ll_password_switch.isChecked();
            // Copying savedEntity.password keeps the stored password when only the switch is
            // turned off.
            vipPasswordEntity.password = dialog.savedEntity.password;
        }

        // The network check comes after validation, so input errors are reported even while
        // offline.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            if (!NetworkUtil.isConnected(dialog.context)) {
                ToastUtils.INSTANCE.showToast(dialog.context, dialog.context.getString(R.string.please_check_network));
                return;
            }
        }

        // SaveTask is an inner class of the setting dialog, so it is created through the dialog
        // instance.
        dialog.new SaveTask().execute(vipPasswordEntity);
    }
}
