/*
 * Shows the permission login as a dialog that outside touches cannot close, hosting the SDK's
 * BizLoginFragment in verify-only mode wired to a LoginPresenter. onCreateView builds the title,
 * loading and network-tip views, embeds the login fragment and registers a connectivity receiver
 * that toggles the tip; onResume hands the presenter to the login button. The presenter calls back
 * through the LoginView methods, and a successful login reaches the LoginResultListener with the
 * user and titleKey. Closing hides the keyboard and dismisses the dialog, every dismissal reports
 * a null user to the same listener, and onDestroyView unregisters the receiver.
 */
package com.sankuai.erp.permission.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.view.BizLoginFragment;
import com.meituan.epassport.utils.ToastUtil;
import com.sankuai.erp.permission.R;
import com.sankuai.erp.permission.net.NetworkUtils;

public class PermissionLoginFragment extends DialogFragment implements View.OnClickListener,
        LoginFragmentContracts.LoginView {

    private BroadcastReceiver networkReceiver;
    private ViewGroup loadingLayout;
    private TextView loadingText;
    /**
     * Replaced by each initLoginFragment call and given to the login button in onResume.
     */
    private LoginFragmentContracts.LoginClickListener loginClickListener;
    private LoginResultListener loginResultListener;
    private BizLoginFragment bizLoginFragment;
    private TextView networkTipView;
    private TextView titleView;
    /**
     * Set through setTitleKey before the view is built; it selects the title text and is passed
     * back in every LoginResultListener call.
     */
    private String titleKey;

    public static PermissionLoginFragment newInstance() {
        return new PermissionLoginFragment();
    }

    /**
     * 屏蔽键盘回车键
     */
    public static void blockEnterKey(View view) {
        if (view != null) {
            // The view must be focusable to receive key events at all.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener((v, keyCode, event) -> {
                // Only Enter's ACTION_DOWN is consumed; its ACTION_UP and every other key return
                // false and are handled normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            });
        }
    }

    public void setLoginResultListener(LoginResultListener loginResultListener) {
        this.loginResultListener = loginResultListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence onCreate; the gravity is set again
        // in onViewCreated.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.erp_permission_layout, container, false);

        // getDialog() is used unchecked here, so the fragment must be shown as a dialog rather
        // than embedded.
        getDialog().setCanceledOnTouchOutside(false);
        titleView = (TextView) view.findViewById(R.id.permission_dialog_title);
        // A null or empty titleKey leaves the layout's own title text.
        if (null != titleView && !TextUtils.isEmpty(titleKey)) {
            titleView.setText(com.sankuai.erp.permission.PermissionManager.getInstance().getAuthorizeMessage(titleKey));
        }
        loadingLayout = (ViewGroup) view.findViewById(R.id.loadinglayout);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        networkTipView = (TextView) view.findViewById(R.id.networktip);
        // The tip starts visible only when offline; the receiver registered below keeps it current
        // afterwards.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            networkTipView.setVisibility(View.VISIBLE);
        }
        initLoginFragment();
        registerNetworkReceiver();
        return view;
    }

    private void registerNetworkReceiver() {
        networkReceiver = new IntentBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A failed registration is ignored and the tip keeps the state set in onCreateView; the
        // matching unregister in onDestroyView also swallows its error.
        try {
            getContext().registerReceiver(networkReceiver, intentFilter);
        } catch (Exception exception) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != getDialog() && null != getDialog().getWindow()) {
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(this);
        // initLoginFragment runs a second time here; it creates a fresh presenter and looks up the
        // login fragment by tag before adding one.
        initLoginFragment();
        // Enter key-downs delivered to the root view are swallowed.
        blockEnterKey(view);
    }

    protected void initLoginFragment() {
        loginClickListener = new LoginPresenter(this);
        FragmentManager fragmentManager = getChildFragmentManager();
        // Hides the SDK's tenant field and keep-password option on the shared SDK instance before
        // the login fragment is built.
        EPassportSDK.getInstance().showTenantInput(false);
        EPassportSDK.getInstance().showKeepPassword(false);
        bizLoginFragment = (BizLoginFragment) fragmentManager
                .findFragmentByTag("PermissionLoginFragment");
        // Only when nothing is registered under the tag is a new verify-only BizLoginFragment put
        // into fl_login_fragment; commitAllowingStateLoss lets this run even after the state is
        // saved.
        if (bizLoginFragment == null) {
            bizLoginFragment = new BizLoginFragment();
            bizLoginFragment.setVerifyOnly(true);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_login_fragment, bizLoginFragment,
                    "PermissionLoginFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // bizLoginFragment comes from initLoginFragment, so this requires the view to have been
        // created.
        bizLoginFragment.setLoginBtnClickListener(loginClickListener);
    }

    @Override
    public void onUserLoggedIn(User user) {
        // With no listener set, a successful login is reported to no one.
        if (loginResultListener != null) {
            loginResultListener.onLoginResult(user, titleKey);
        }
    }

    @Override
    public void showLoading() {
        showLoadingMessage("登录中...");
    }

    public void showLoadingMessage(String message) {
        if (null != loadingText) {
            loadingText.setText(message);
        }
        // loadingLayout is used unchecked, so this needs onCreateView to have run.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public Context getAppContext() {
        return getContext();
    }

    @Override
    public void showToast(final String message) {
        if (getContext() != null) {
            ToastUtil.show(getContext(), message);
        }
    }

    public void showNoPermissionToast() {
        if (getContext() != null) {
            ToastUtil.show(getContext(), getContext().getString(R.string.permission_account_nopermission));
        }
    }

    public void clickCloseButton() {
        // Without a view there is no button to click.
        if (getView() == null) {
            return;
        }
        ImageView closeButton = (ImageView) getView().findViewById(R.id.iv_close);
        if (closeButton != null) {
            // Goes through onClick, so a programmatic close also hides the keyboard and dismisses
            // the dialog.
            closeButton.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close && getView() != null) {
            // getFocusedChild gives the direct child holding focus, whose window token is enough
            // to close the soft keyboard; dismissAllowingStateLoss avoids failing when state is
            // already saved.
            hideKeyboard(((ViewGroup) getView()).getFocusedChild());
            dismissAllowingStateLoss();
        }
    }

    void hideKeyboard(View view) {
        // Any failure while hiding the keyboard is swallowed; a missing activity or view makes it
        // a no-op.
        try {
            if (getActivity() == null || view == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including after a successful login, so a listener can receive
        // the user and later a null for the same key.
        if (null != loginResultListener) {
            loginResultListener.onLoginResult(null, titleKey);
        }
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            hideKeyboard(((ViewGroup) getView()).getFocusedChild());
        }
        try {
            // Exceptions, such as one for a receiver that was never registered, are ignored.
            getContext().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    /**
     * Inner, non-static receiver so it can read the fragment's activity, context and
     * networkTipView.
     */
    public class IntentBroadCastReceiver extends BroadcastReceiver {

        private ConnectivityManager mConnectivityManager;
        /**
         * Keeps the last result; if no ConnectivityManager is found, the previous value decides
         * the tip.
         */
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while detached or while the activity finishes are ignored.
            if (null == getActivity() || getActivity().isFinishing() || null == getContext()) {
                return;
            }

            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                mConnectivityManager = (ConnectivityManager) getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager != null) {
                    netInfo = mConnectivityManager.getActiveNetworkInfo();
                }
                if (null == networkTipView) {
                    return;
                }
                // A null or unavailable active network shows the tip; an available one hides it.
                if (netInfo != null && netInfo.isAvailable()) {
                    networkTipView.setVisibility(View.GONE);
                } else {
                    networkTipView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Called with the logged-in user on success and with null on every dismissal, each time with
     * the current titleKey.
     */
    public interface LoginResultListener {
        void onLoginResult(User user, String key);
    }
}
