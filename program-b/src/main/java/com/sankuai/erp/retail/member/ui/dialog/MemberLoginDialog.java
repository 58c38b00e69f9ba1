/*
 * Presents a phone-number dialog that either logs a member in or starts registration. The typed
 * number goes to the login or existence-check service, and the result runs on the main thread. A
 * shared loading dialog is shown before each request and hidden when it ends. On a successful
 * login, the dialog dismisses itself and calls the optional OnLoginListener. When registration
 * goes ahead, this dialog is closed and an add-member dialog is opened with the number prefilled.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.exception.MemberEmptyException;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.MemberSecurityService;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.ui.base.dialog.DataLoadingDialog;
import com.sankuai.erp.retail.member.ui.widget.KeyCodeEditText;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 注册、登录 Dialog
 */
public class MemberLoginDialog extends BaseDialogFragment {

    /**
     * 输入的号码
     */
    private KeyCodeEditText mMemberNumber;

    /**
     * 添加按钮
     */
    private TextView mMemberAdd;

    /**
     * 登录的按钮
     */
    private TextView mMemberLogin;


    /**
     * 删除按钮
     */
    private ImageView mDelete;

    /**
     * 清理按钮
     */
    private ImageView mMemberClear;

    /**
     * 加载弹窗
     */
    private DataLoadingDialog mLoadingDialog;

    /**
     * 监听
     */
    private OnLoginListener mOnLoginListener;

    /**
     * Returns a new, unconfigured dialog on each call; set a listener with setOnLoginListener
     * before showing it if the caller needs the login callback.
     */
    public static MemberLoginDialog getInstance() {
        return new MemberLoginDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_dialog_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMemberNumber = (KeyCodeEditText) view.findViewById(R.id.dlg_member_login_edt);
        // The pattern accepts zero to eighteen ASCII digits and nothing else, so "123" matches
        // while "12a" or a 19-digit string does not.
        mMemberNumber.setRegExp("^\\d{0,18}$");
        mMemberNumber.setOnKeyCodeListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on
                // ACTION_UP stops one key press from scheduling two clicks.
                if (mMemberLogin != null && event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    // After 800 ms the login button is clicked programmatically, which runs
                    // mOnLoginClickListener exactly as a tap would.
                    mMemberLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMemberLogin.performClick();
                        }
                    }, 800);
                }
                // Returning false leaves the key event unconsumed, so the field's default key
                // handling still runs.
                return false;
            }
        });

        mMemberAdd = (TextView) view.findViewById(R.id.member_add);
        mMemberLogin = (TextView) view.findViewById(R.id.member_login);
        mMemberClear = (ImageView) view.findViewById(R.id.member_clear);

        mMemberAdd.setOnClickListener(mOnAddClickListener);
        mMemberLogin.setOnClickListener(mOnLoginClickListener);


        mDelete = (ImageView) view.findViewById(R.id.dlg_member_login_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mMemberClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMemberNumber.setText("");
            }
        });
        // The clear button starts hidden; mClearViewWatcher shows it only once the field holds
        // text.
        mMemberClear.setVisibility(View.GONE);
        mMemberNumber.addTextChangedListener(mClearViewWatcher);

        // The soft keyboard is requested 600 ms later rather than immediately.
        MemberAppUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                MemberAppUtil.showSoftInput(mMemberNumber, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 600);
    }

    /**
     * 注册显示或者注册会员
     */
    private void registerMember() {
        // The dialog is dismissed first, but the field reference is still held, so its text can be
        // read on the next line.
        dismissAllowingStateLoss();
        String phone = mMemberNumber.getText().toString();

        // Text equal to the hint string counts as no number, so the add dialog opens with an empty
        // phone instead of the hint.
        if (TextUtils.equals(phone, MemberAppUtil.getString(R.string.member_phone_hint))) {
            phone = "";
        }

        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_ooboxx9s", null, "c_lxqxyv2o");

        FragmentManager fragmentManager = getFragmentManager();
        // With no fragment manager, the method ends after dismissing and logging, and no add
        // dialog appears.
        if (fragmentManager != null) {
            // Registration opens only when the security rule check passes; otherwise a toast
            // explains that the rule is unavailable.
            if (MemberSecurityService.get().verifyRuleAvailable()) {
                MemberAddDialog dialogFragment = new MemberAddLoginDialog();
                dialogFragment.setDefaultPhone(phone);
                dialogFragment.show(fragmentManager, "MemberAddDialog");
            } else {
                BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_error_rule_unvailable));
            }
        }
    }

    /**
     * 添加按钮点击
     */
    private OnNoDoubleClickListener mOnAddClickListener = new OnNoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            String phone = mMemberNumber.getText().toString();
            // With a number typed, its existence is checked first; an empty field skips the check
            // and goes straight to registration.
            if (!TextUtils.isEmpty(phone)) {
                showLoading("");
                LoginMemberService.get()
                        .checkMemberExists(phone)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                disLoading();
                            }
                        })
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object member) {
                                onMemberExists((Member) member);
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object throwable) {
                                onMemberError((Throwable) throwable);
                            }
                        });
            } else {
                registerMember();
            }
            LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(MemberLoginDialog.this), "b_irt90qnv", null, "c_csj256m0");
        }

        /**
         * 会员存在性判断监听
         */
        private void onMemberExists(Member member) {
            // A found member keeps this dialog open with a toast telling the user to log in; a
            // null result is treated as not registered.
            if (member != null) {
                MemberAppUtil.shortToast("该号已注册，请选择登录");
            } else {
                registerMember();
            }
        }

        /**
         * 查询错误，继续自动走注册
         */
        private void onMemberError(Throwable throwable) {
            // A failed check is not shown to the user; registration proceeds as if the number were
            // new.
            registerMember();
        }
    };

    /**
     * 登录按钮的点击
     */
    private OnNoDoubleClickListener mOnLoginClickListener = new OnNoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            // Rejects a null text, an empty field, or text equal to the hint, and shows the hint
            // as a toast instead of sending a request.
            if (mMemberNumber.getText() == null || TextUtils.isEmpty(mMemberNumber.getText().toString()) || TextUtils.equals(mMemberNumber.getText(), MemberAppUtil.getString(R.string.member_phone_hint))) {
                MemberAppUtil.shortToast(MemberAppUtil.getString(R.string.member_phone_hint));
                return;
            }
            String phone = mMemberNumber.getText().toString();
            showLoading("正在登录，请稍候");
            // No doOnTerminate is attached here, so onLogin and onLoginError each hide the loading
            // dialog themselves.
            LoginMemberService.get().login(phone, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object member) {
                            onLogin((Member) member);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object throwable) {
                            onLoginError((Throwable) throwable);
                        }
                    });

            LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(MemberLoginDialog.this), "b_32w7b5md", null, "c_lxqxyv2o");
        }

        /**
         * 登录的监听器
         */
        private void onLogin(Member member) {
            // On success this closes the loading dialog and this dialog, then tells the listener
            // if one is set.
            disLoading();
            dismissAllowingStateLoss();
            if (mOnLoginListener != null) {
                mOnLoginListener.onLogin();
            }
        }

        /**
         * 登录监听
         */
        private void onLoginError(Throwable throwable) {
            disLoading();
            // 非会员
            if (throwable.getClass() == IndexOutOfBoundsException.class) {
                MemberAppUtil.shortToast("当前用户没有注册会员");
            } else if (throwable.getClass() == MemberEmptyException.class) {
                MemberAppUtil.shortToast("当前用户没有注册会员");
            } else {
                showExceptionMsg(throwable);
            }

        }
    };

    /**
     * 关闭的时候回收软键盘
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden before the superclass handles the dismissal.
        MemberAppUtil.hideSoftInputFromWindow(mMemberNumber);
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The window size comes from two dimension resources rather than from the layout's own
            // size.
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_300), getResources().getDimensionPixelSize(R.dimen.dp_132));
        }

        // 允许返回键关闭
        dialog.setCancelable(true);
        // 不允许在外部触摸关闭
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 清理按钮监听器
     */
    private TextWatcher mClearViewWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no clear button, the watcher does nothing.
            if (mMemberClear == null) {
                return;
            }
            // Any change that leaves the field empty, including the clear button's own
            // setText(""), hides the button again.
            if (s == null || s.length() == 0 || TextUtils.isEmpty(s.toString())) {
                mMemberClear.setVisibility(View.GONE);
            } else {
                mMemberClear.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 展示错误消息
     */
    private void showExceptionMsg(Throwable throwable) {
        // HTTP response errors show the message carried by the exception, with an empty string as
        // its fallback; any other error shows the generic network error string.
        if (MemberErpRequestExceptionUtils.isHttpResponseException(throwable)) {
            MemberAppUtil.shortToast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, ""));
        } else {
            MemberAppUtil.shortToast(R.string.member_network_error);
        }
    }

    /**
     * 展示加载Dialog
     */
    private void showLoading(String msg) {
        // Without a context, for example once the fragment is detached, no loading dialog is
        // created or shown.
        if (getContext() == null) {
            return;
        }

        // One loading dialog is created lazily and then reused, with only its text changed for
        // each request.
        if (mLoadingDialog == null) {
            mLoadingDialog = new DataLoadingDialog(getContext());
        }
        mLoadingDialog.setLoadingText(msg);
        mLoadingDialog.show();
    }

    /**
     * 隐藏dialog
     */
    private void disLoading() {
        // Checking isShowing makes a second call, or a call before showLoading has ever run, do
        // nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and passing null turns off
     * the login callback.
     */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    /**
     * 登录和注册的回调
     */
    public interface OnLoginListener {

        /**
         * 登录
         */
        void onLogin();

        /**
         * 注册、显示
         */
        void onRegister(String phone);
    }
}
