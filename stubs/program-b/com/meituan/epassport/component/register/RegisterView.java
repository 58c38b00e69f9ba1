// Stand-in for the sign-in SDK's register view contract: what the register presenter reports to.
package com.meituan.epassport.component.register;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.epassport.EpassportException;

public interface RegisterView {
    void showLoading();

    void dismissLoading();

    int mode();

    void onPostSuccess(Object result);

    void onPostFailure(EpassportException e);

    /** The SMS code was sent. */
    void onSmsCodeSent();

    void addControllerView(View view);

    FragmentManager getOwnerFragmentManager();

    FragmentActivity getActivity();
}
