// Stand-in for the sign-in SDK's user-verification hook: told when a user was verified (on login
// or on binding an account) or when verification failed.
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.User;

public class VerifyUserHook {
    public void onLoginVerified(FragmentActivity activity, User user) {
    }

    public void onBindVerified(FragmentActivity activity, User user) {
    }

    public void onLoginVerifyFailed(FragmentActivity activity, Throwable error) {
    }

    public void onBindVerifyFailed(FragmentActivity activity, Throwable error) {
    }
}
