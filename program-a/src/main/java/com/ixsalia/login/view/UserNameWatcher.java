/*
 * After each edit of the phone field, clears the error message and recolours the login label. The
 * label gets the main colour when the phone is empty, and the edit colour only when both phone and
 * password have text; otherwise its colour is left as it is.
 */
package com.ixsalia.login.view;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.db.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.SimpleTextWatcher;

/**
 * 手机号输入监听类
 */
class UserNameWatcher extends SimpleTextWatcher {

    final LoginActivity activity;

    UserNameWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearErrorLog();
        // Only trimming is applied here; newlines are not stripped as they are in PasswordWatcher.
        if (TextUtils.isEmpty(activity.content.phoneInput.getText().toString().trim())) {
            SkinHelper.setSkinTextColor(activity.getActivity(), activity.content.tvLoginLable,R.color.main_text_color_retail);
        } else if (!TextUtils.isEmpty(activity.content.passwordInput.getText().toString().trim())){ //仅在密码不为空时才切换颜色
            SkinHelper.setSkinTextColor(activity.getActivity(), activity.content.tvLoginLable,R.color.edit_text_color_retail);
        }
    }
}
