/*
 * Keeps the login form in step with the password field. After each edit it clears the error
 * message and shows icbPassword only while the password has text. The login label gets the edit
 * colour only when both password and phone are filled, mirroring UserNameWatcher.
 */
package com.ixsalia.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.SimpleTextWatcher;

/**
 * 监听密码输入
 */
class PasswordWatcher extends SimpleTextWatcher {

    final LoginActivity activity;

    PasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearErrorLog();
        // Newlines are stripped as well as trimmed, so a password made only of spaces or line
        // breaks counts as empty.
        if (TextUtils.isEmpty(activity.content.passwordInput.getText().toString().trim().replace("\n", ""))) {
            activity.content.icbPassword.setVisibility(View.GONE);
            SkinHelper.setSkinTextColor(activity.getActivity(), activity.content.tvLoginLable,R.color.main_text_color_retail);
        } else {
            if (!TextUtils.isEmpty(activity.content.phoneInput.getText().toString().trim())) { //仅在手机号不为空时才切换颜色
                SkinHelper.setSkinTextColor(activity.getActivity(), activity.content.tvLoginLable,R.color.edit_text_color_retail);
            }
            activity.content.icbPassword.setVisibility(View.VISIBLE);
        }
    }
}
