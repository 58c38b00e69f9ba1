// Stand-in for the sign-in SDK's login form: tenant (optional), account and password fields and a
// login button. The host's AccountLoginHook gets the fields and button; a click signs in through
// EPassportSDK.accountLogin, or goes to the LoginBtnClickListener the host set.
package com.meituan.epassport.modules.login.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.plugins.callbacks.AccountLoginHook;

import java.util.ArrayList;
import java.util.List;

public class BizLoginFragment extends Fragment {
    private EditText tenantView;
    private EditText usernameView;
    private EditText passwordView;
    private Button loginButton;
    private boolean verifyOnly;
    private EPassportSDK.LoginBtnClickListener loginBtnClickListener;

    /** When set, the form only checks the account (no tenant field); the host handles the result. */
    public void setVerifyOnly(boolean verifyOnly) {
        this.verifyOnly = verifyOnly;
    }

    public void setLoginBtnClickListener(EPassportSDK.LoginBtnClickListener listener) {
        this.loginBtnClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        EPassportSDK sdk = EPassportSDK.getInstance();
        if (sdk.isShowTenantInput() && !verifyOnly) {
            tenantView = field(context, "biz_tv_tenant", "商户号", InputType.TYPE_CLASS_TEXT);
            root.addView(tenantView);
        }
        usernameView = field(context, "biz_tv_username", "账号", InputType.TYPE_CLASS_TEXT);
        root.addView(usernameView);
        passwordView = field(context, "biz_tv_password", "密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordView);
        loginButton = new Button(context);
        loginButton.setId(id(context, "biz_btn_login"));
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        root.addView(loginButton);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccountLoginHook hook = EPassportSDK.getInstance().getAccountLoginHook();
        FragmentActivity activity = getActivity();
        if (hook != null) {
            List<EditText> fields = new ArrayList<>();
            if (tenantView != null) {
                fields.add(tenantView);
            }
            fields.add(usernameView);
            fields.add(passwordView);
            hook.bindEditTexts(activity, fields.toArray(new EditText[0]));
            hook.setLoginButton(loginButton);
        }
    }

    private void onLoginClick() {
        AccountLoginInfo info = new AccountLoginInfo();
        info.setPartKey(tenantView == null ? null : tenantView.getText().toString().trim());
        info.setLogin(usernameView.getText().toString().trim());
        info.setPassword(passwordView.getText().toString());
        info.setPartType(EPassportSDK.getInstance().getRequiredParams() == null
                ? 0 : EPassportSDK.getInstance().getRequiredParams().getPartType());
        if (loginBtnClickListener != null) {
            loginBtnClickListener.onAccountLoginClick(info);
            return;
        }
        EPassportSDK.getInstance().accountLogin(getActivity(), info, EPassportSDK.getInstance().getLoginCallback());
    }

    private static EditText field(Context context, String idName, String hint, int inputType) {
        EditText editText = new EditText(context);
        editText.setId(id(context, idName));
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        return editText;
    }

    /** The host app's id of that name when it declares one, so its code can tell the fields apart. */
    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
