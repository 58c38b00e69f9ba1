/*
 * Runs an account login for the permission dialog through the EPassport SDK and reports the result
 * to a LoginView. An account-login click takes the partKey of the user already stored in the SDK,
 * copies it into the login info, remembers that user, starts the SDK login with this object as
 * callback and shows the loading state. The SDK answers through onLoginSuccess or onLoginFailure;
 * both hide the loading state. Failure shows the error text as a toast, and success writes the
 * remembered user back into the SDK store before handing the new user to the view.
 */
package com.sankuai.erp.permission.fragment;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.sankuai.erp.permission.R;

public class LoginPresenter implements EPassportSDK.ILoginCallback, LoginFragmentContracts.LoginClickListener {

    private final LoginFragmentContracts.LoginView loginView;
    /**
     * Read just before the login starts; handleLoginSuccess clears the SDK store and saves this
     * user again, so the stored user is put back after the login.
     */
    private User previousUser;

    LoginPresenter(LoginFragmentContracts.LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onLoginSuccess(FragmentActivity fragmentActivity, User user) {
        hideLoadingState();
        handleLoginSuccess(user);
    }

    @Override
    public void onLoginFailure(FragmentActivity fragmentActivity, BizApiException e) {
        hideLoadingState();
        handleLoginError(e.getShowMessage());
    }

    @Override
    public void onMobileLoginClick(MobileLoginInfo mobileLoginInfo) {

    }

    @Override
    public void onAccountLoginClick(AccountLoginInfo accountLoginInfo) {
        String partKey = resolvePartKey();
        // No stored user means no partKey, so the click ends with the tenant-invalid toast and the
        // SDK is never called.
        if (null == partKey) {
            if (loginView.getAppContext() != null) {
                handleLoginError(
                        loginView.getAppContext().getString(R.string.permission_error_tenantinvalid));
            }
            return;
        }

        accountLoginInfo.setPartKey(String.valueOf(partKey));
        // Without a context nothing starts and the loading state stays hidden.
        if (loginView.getAppContext() != null) {
            previousUser = EPassportSDK.getInstance().getUser(loginView.getAppContext());
            EPassportSDK.getInstance().accountLogin(loginView.getHostActivity(), accountLoginInfo, this);
            showLoadingState();
        }
    }

    private void handleLoginSuccess(User user) {
        if (loginView.getAppContext() != null) {
            EPassportSDK.getInstance().clearUser(loginView.getAppContext());
            com.meituan.epassport.EPassportSDK.getInstance().saveUser(loginView.getAppContext(), previousUser);
        }
        loginView.onUserLoggedIn(user);
    }

    private void handleLoginError(String message) {
        hideLoadingState();
        loginView.showToast(message);
    }

    protected void showLoadingState() {
        loginView.showLoading();
    }

    private void hideLoadingState() {
        loginView.hideLoading();
    }

    private String resolvePartKey() {
        if (loginView == null) {
            return null;
        }
        if (loginView.getAppContext() != null) {
            User user = EPassportSDK.getInstance().getUser(loginView.getAppContext());
            if (null == user) {
                return null;
            }
            return user.getPartKey();
        }

        return null;
    }
}
