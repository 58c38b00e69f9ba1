/*
 * Splits the permission login dialog into a view side and a click side: LoginView is what the
 * presenter calls on the dialog, and LoginClickListener carries the SDK's login-button callbacks
 * to the presenter.
 */
package com.sankuai.erp.permission.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;

public interface LoginFragmentContracts {

    interface LoginView {

        FragmentActivity getHostActivity();

        void onUserLoggedIn(User user);

        void showLoading();

        void hideLoading();

        void showToast(String message);

        Context getAppContext();
    }

    interface LoginClickListener extends EPassportSDK.LoginBtnClickListener {

    }
}
