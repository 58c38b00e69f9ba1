/*
 * A dialog fragment that sends a tenant SMS verification code and collects the code the user
 * types. The send button starts a request through LoginMemberService. Success starts a 60-second
 * countdown on the button, and failure re-enables it after a toast, unless the server asks for a
 * YodaConfirm check, which sends again once it passes. The left, right and close buttons end the
 * flow, and the two buttons pass the result to an OnBtnClickListener set by the caller. A single
 * subscription field holds either the running request or the countdown, and onDismiss releases it.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Create instances through newInstance so the assets value travels in the arguments Bundle, which
 * onViewCreated reads back.
 */
public class MemberSmsVerifyDialog extends DialogFragment {
    /**
     * Static hook that every PatchProxy.isSupport call in this class checks; when that call
     * reports support, accessDispatch runs instead and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //默认显示字样
    private static final String DEFAULT_SEND_TEXT = "发送验证码";
    /**
     * Caller-supplied receiver of the left and right button results; it may stay null, and each
     * click checks for that before calling it.
     */
    private OnBtnClickListener mOnBtnClickListener;
    /**
     * The send button doubles as the countdown display, so its text is also the flag that tells
     * whether a new send is allowed.
     */
    private Button mSendBtn;

    /**
     * Field where the user types the received code; the right button reads it.
     */
    private EditText mEt;
    /**
     * The left button closes the dialog first and only then tells the listener, so the listener
     * runs after dismissal has been requested.
     */
    private View.OnClickListener mLeftClickListener = view -> {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c51caffafca1051bdaac77dcc7bfa67e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c51caffafca1051bdaac77dcc7bfa67e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b0c4488986e45b3e5da163fa52b51d3d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b0c4488986e45b3e5da163fa52b51d3d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismissAllowingStateLoss();
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.onLeftClick();
        }
    };
    /**
     * The right button does not dismiss the dialog; the listener receives the typed code and
     * decides whether to close it.
     */
    private View.OnClickListener mRightClickListener = view -> {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3142832b4345403dd3933351de2120c7", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3142832b4345403dd3933351de2120c7", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3e2427fa2ad03fd2346aabcae683e0fa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3e2427fa2ad03fd2346aabcae683e0fa", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (mOnBtnClickListener != null) {
            // The raw editable text is passed, so an empty field arrives as an empty string rather
            // than null.
            mOnBtnClickListener.onRightClick(mEt.getEditableText().toString());
        }
    };

    /**
     * Value sent with each verify-code request; it stays 0 until onViewCreated copies it from the
     * arguments, and also stays 0 when no arguments or no "assets" key exist.
     */
    private long assets = 0;
    /**
     * Holds the pending send request or the countdown so onDismiss can stop it.
     */
    private Subscription subscription;
    /**
     * Starts a send only when the button is idle; the button is disabled for the whole request and
     * countdown and re-enabled by the failure, Yoda cancel or error, or countdown completion
     * paths.
     */
    private View.OnClickListener mSendbtnClickListener = view -> {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "18655aee0f5a9516937c46ad05191578", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "18655aee0f5a9516937c46ad05191578", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "95b06383594b49529e0a2efa6e43b4e9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "95b06383594b49529e0a2efa6e43b4e9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // During the countdown the text reads like "42s", so this comparison drops any click that
        // reaches the listener before the countdown ends and the text returns to the default.
        if (!TextUtils.equals(DEFAULT_SEND_TEXT, ((Button) view).getText().toString())) {
            return;
        }
        // Disabling before the request prevents a second send while the first is still pending.
        view.setEnabled(false);
        sendSMS();
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * goes through the arguments Bundle instead.
     */
    public MemberSmsVerifyDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b3a5757a8c95d20ef7efd7f0f53b0bd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b3a5757a8c95d20ef7efd7f0f53b0bd", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Requests a code for the current assets value and routes the outcome: a true result starts
     * the countdown, while a false result or an error goes to the failure handler.
     */
    private void sendSMS() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7b2e22319896f70fc1552f15687cc1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7b2e22319896f70fc1552f15687cc1b", new Class[0], Void.TYPE);
            return;
        }
        // Results are observed on the main thread because both handlers change the button and show
        // toasts; the subscription is stored so a dismiss during the request can drop it.
        subscription = LoginMemberService.get().sendTenantVerifyCode(assets).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "6a6f2e94f2e5f6c7caf8a2377754754f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "6a6f2e94f2e5f6c7caf8a2377754754f", new Class[]{Object.class}, Void.TYPE);
            } else {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d4c7506044320ee79cd336590bd6f5ad", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d4c7506044320ee79cd336590bd6f5ad", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                if (result) {
                    onSendTenantVerifyCodeSuccess();
                } else {
                    // A false result carries no exception, so null is passed and the failure
                    // handler falls through to its generic toast path.
                    onSendTenantVerifyCodeFailed(null);
                }
            }
        }, o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "4075b086399d541dd48322a3ef8d6ae7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "4075b086399d541dd48322a3ef8d6ae7", new Class[]{Object.class}, Void.TYPE);
            } else {
                // An error from the request is handed over as-is so the handler can read its HTTP
                // code and message.
                onSendTenantVerifyCodeFailed(o);
            }
        });
    }


    /**
     * Stores assets in the arguments under the key "assets", the same key onViewCreated reads, so
     * the value survives fragment recreation.
     */
    public static MemberSmsVerifyDialog newInstance(long assets) {
        if (PatchProxy.isSupport(new Object[]{new Long(assets)}, null, changeQuickRedirect, true, "54b21cdf27a07ff37dbb46da9c7bc780", 4611686018427387904L, new Class[]{Long.TYPE}, MemberSmsVerifyDialog.class)) {
            return (MemberSmsVerifyDialog) PatchProxy.accessDispatch(new Object[]{new Long(assets)}, null, changeQuickRedirect, true, "54b21cdf27a07ff37dbb46da9c7bc780", new Class[]{Long.TYPE}, MemberSmsVerifyDialog.class);
        }
        Bundle b = new Bundle();
        b.putLong("assets", assets);

        MemberSmsVerifyDialog fragment = new MemberSmsVerifyDialog();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Only inflates the layout; views are looked up and wired in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "befbd0402e981fee08759a1942cdab54", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "befbd0402e981fee08759a1942cdab54", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.member_sms_verify, container, false);
    }

    /**
     * Binds the views, resets the send button to its idle text, attaches all four click handlers
     * and loads assets from the arguments.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "230e2e4b5b15a9a197b9680d1c8749bf", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "230e2e4b5b15a9a197b9680d1c8749bf", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mSendBtn = (Button) view.findViewById(R.id.member_send_verify);
        mEt = (EditText) view.findViewById(R.id.member_send_et);
        // Setting the default text here puts the button in the idle state that the send listener's
        // text check requires.
        mSendBtn.setText(DEFAULT_SEND_TEXT);

        view.findViewById(R.id.dlg_left).setOnClickListener(mLeftClickListener);
        view.findViewById(R.id.dlg_right).setOnClickListener(mRightClickListener);
        // The close button only dismisses; unlike the left button it never calls the listener.
        view.findViewById(R.id.member_close).setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "92aa09ea3f3accd458667d4e788819e2", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "92aa09ea3f3accd458667d4e788819e2", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1237f44f6020c69be8694aa48c01fef9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1237f44f6020c69be8694aa48c01fef9", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Any exception thrown by the dismiss is caught and printed, so a close click does not
            // crash.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mSendBtn.setOnClickListener(mSendbtnClickListener);

        // Arguments can be null if the fragment was built without newInstance; assets then keeps
        // its 0.
        final Bundle data = getArguments();
        if (data != null) {
            assets = data.getLong("assets", 0);
        }
    }

    /**
     * Window settings are applied here because the dialog and its window exist by onStart; without
     * a dialog there is nothing to configure.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd4e9e3c556b928ed177064bae817a92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd4e9e3c556b928ed177064bae817a92", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Back press and outside touches cannot close it, so the dialog ends only through its
        // buttons, which also keeps onDismiss the single place the subscription is released.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width comes from the dp_200 dimension when a context is available and falls back to
            // wrap content otherwise; height always wraps content.
            if (getContext() != null) {
                params.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_200);
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // A transparent window background lets the inflated layout supply the visible
            // background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 发送失败回调
     */
    private void onSendTenantVerifyCodeFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "ccb21602be8fcfcc41b7020b7c0ed295", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "ccb21602be8fcfcc41b7020b7c0ed295", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        // e is null when the server answered false; the log text then gets an empty suffix instead
        // of a message.
        LoggerDelegate.e(e);
        LoggerDelegate.snifferSmell("member_pay", "205", "短信发送失败;" + (e == null ? "" : e.getMessage()));
        if (MemberErpRequestExceptionUtils.isHttpResponseException(e)) {
            // Code falls back to 0 and message to an empty string when the exception does not
            // supply them.
            int code = MemberErpRequestExceptionUtils.getErrorCode(e, 0);
            String message = MemberErpRequestExceptionUtils.getErrorMessage(e, "");
            // These response codes get a fixed toast. Any other code shows the server message, or
            // the generic retry toast when that message is empty, as a non-HTTP failure does.
            if (code == 60002 || code == 60003) {
                MemberAppUtil.shortToast("剩余短信条数不足，请购买短信");
            } else if (code == 121060) { //触发鱼达风控
                // The server message is handed to YodaConfirm as its token, not shown as a toast.
                showYodaDialog(message);
                // Returning here skips the re-enable below, so the button stays disabled while the
                // verification runs; the Yoda callbacks then either resend or re-enable it.
                return;
            } else if (!TextUtils.isEmpty(message)) {
                MemberAppUtil.shortToast(message);
            } else {
                MemberAppUtil.shortToast("发送验证码失败，请稍后重试！");
            }
        } else {
            MemberAppUtil.shortToast("发送验证码失败，请稍后重试！");
        }
        // Every path but the Yoda one ends here, letting the user try again once the toast is
        // shown.
        mSendBtn.setEnabled(true);
    }

    /**
     * 显示鱼达风控
     */
    private void showYodaDialog(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, "d873e3ada800090eccc2c5ba88642e67", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, "d873e3ada800090eccc2c5ba88642e67", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Exceptions from creating or starting the confirmation are caught and printed.
        try {
            // The listener is an anonymous inner class, so it reaches sendSMS and mSendBtn through
            // this fragment.
            YodaConfirm.getInstance(getActivity(), new YodaResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onYodaResponse(String requestCode, String responseCode) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "fbf9c7e74cdc0912d16bde07804ec7ab", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "fbf9c7e74cdc0912d16bde07804ec7ab", new Class[]{String.class, String.class}, Void.TYPE);
                        return;
                    }
                    // A passed verification repeats the same request; the button is still disabled
                    // from the first click, so the success or failure path manages it from here.
                    sendSMS();
                }

                @Override
                public void onCancel(String requestCode) {
                    if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "8a10cb7b51b6fb95e98b65996c9b25de", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "8a10cb7b51b6fb95e98b65996c9b25de", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Cancel and error share the same toast and both re-enable the button so the
                    // user can start over.
                    BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_sms_failed));
                    mSendBtn.setEnabled(true);
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "fed1e96cef170ce690d63e3b3a7cccf8", 4611686018427387904L, new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "fed1e96cef170ce690d63e3b3a7cccf8", new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE);
                        return;
                    }
                    BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_sms_failed));
                    mSendBtn.setEnabled(true);
                }
            }).startConfirm(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送成功后倒计时文案处理
     */
    private void onSendTenantVerifyCodeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "695bc38d95bf4d38976d34c8721e2da8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "695bc38d95bf4d38976d34c8721e2da8", new Class[0], Void.TYPE);
            return;
        }
        // 60 seconds of countdown; with take(timeCount + 1) the interval emits 61 ticks, 0 through
        // 60.
        final int timeCount = 60;
        // Overwriting subscription replaces the finished request with the countdown, so onDismiss
        // stops the countdown if the dialog closes early.
        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(timeCount + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, "310d5f06e682e2d88c5a50fd2c34bde5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, "310d5f06e682e2d88c5a50fd2c34bde5", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, "53c482f588fbacc4f755dee0f1e9a937", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, "53c482f588fbacc4f755dee0f1e9a937", new Class[]{Long.class}, Void.TYPE);
                            return;
                        }
                        // Remaining time is timeCount minus the tick: tick 0 shows 60, tick 59
                        // shows 1, and tick 60 gives 0, which restores the default text and makes
                        // the button clickable by text again.
                        if (timeCount - aLong <= 0) {
                            mSendBtn.setText(DEFAULT_SEND_TEXT);
                        } else {
                            // Example: at tick 15 the text is "45s" and the span covers index 2 to
                            // 3, so only the trailing "s" is drawn at 70% size.
                            String countdownText = (timeCount - aLong) + "s";
                            SpannableString spannableString = new SpannableString(countdownText);
                            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                            spannableString.setSpan(relativeSizeSpan, countdownText.length() - 1, countdownText.length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                            mSendBtn.setText(spannableString);
                        }
                    }
                }, throwable -> {
                    // Errors from the countdown are swallowed after the patch checks; the button
                    // is then neither reset nor re-enabled.
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "5d7f9eb354c42f71598b78ee26d852e1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "5d7f9eb354c42f71598b78ee26d852e1", new Class[]{Object.class}, Void.TYPE);
                        return;
                    }
                    if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "b2c5e11b749b85ed53bd23d6b378ec8b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "b2c5e11b749b85ed53bd23d6b378ec8b", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                }, () -> {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "207a4a9d739e50fb72f6faf7f6b437f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "207a4a9d739e50fb72f6faf7f6b437f5", new Class[0], Void.TYPE);
                    } else {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e781cfa027799eeddf402769c4e234e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e781cfa027799eeddf402769c4e234e", new Class[0], Void.TYPE);
                            return;
                        }
                        // Completion fires after the 61st tick, so the button is enabled right
                        // after its text was reset to the default, allowing a new send.
                        mSendBtn.setEnabled(true);
                    }
                });
    }


    /**
     * Runs for every dismissal path, so the pending request or countdown is released and its
     * handlers no longer touch the views.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c1f143b6cc304b8a00404effd2222146", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c1f143b6cc304b8a00404effd2222146", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        super.onDismiss(dialog);
        // The check skips subscriptions that already finished or were never started, such as when
        // the send button was never pressed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Set before the user presses left or right; if it is never set those clicks only take their
     * own actions.
     */
    public void setOnBtnClickListener(OnBtnClickListener mOnBtnClickListener
    ) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    /**
     * Callback for the dialog's two action buttons.
     */
    public interface OnBtnClickListener {

        /**
         * Called after the dialog has been asked to dismiss.
         */
        void onLeftClick();

        /**
         * Receives the text currently in the code field, possibly empty; the dialog stays open.
         */
        void onRightClick(String autoCode);
    }

}
