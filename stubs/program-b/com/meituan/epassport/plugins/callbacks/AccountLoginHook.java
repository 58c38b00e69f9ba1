// Stand-in for the sign-in SDK's account-login UI hook: the host app gets the login form's fields
// and button to attach its own keyboard and key handling.
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

public class AccountLoginHook {
    public void bindEditTexts(FragmentActivity activity, EditText... editTexts) {
    }

    public void bindEditText(FragmentActivity activity, EditText editText) {
    }

    public void setLoginButton(Button button) {
    }
}
