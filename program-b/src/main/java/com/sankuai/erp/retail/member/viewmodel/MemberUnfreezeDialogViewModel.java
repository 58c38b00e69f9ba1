/*
 * Backs a dialog that unfreezes a member account, either after SMS code verification or by
 * skipping it. setMember must run first, because the send, verify and unfreeze paths all read
 * memberNo and customerId from memberDetail. A successful SMS send starts a countdown that
 * rewrites sendText each second and keeps wait true until it ends. verify checks the code with the
 * server and calls MemberSDK.unfreeze only on a true result. Outcomes reach the view through
 * UnfreezeHandler callbacks, except some send failures, which are shown as toasts.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberGender;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

import rx.android.schedulers.AndroidSchedulers;

@ViewModelCallBack(callbackInterface = MemberUnfreezeDialogViewModel.UnfreezeHandler.class)
public class MemberUnfreezeDialogViewModel extends CallbackViewModel<MemberUnfreezeDialogViewModel.UnfreezeHandler> {
    public MemberDetail memberDetail;

    public MutableLiveData<String> sendText;
    public MutableLiveData<String> verifyCode;
    public MutableLiveData<String> name;
    public MutableLiveData<String> phone;
    /**
     * True while the resend countdown runs; false at construction and again once the countdown
     * passes zero.
     */
    public MutableLiveData<Boolean> wait;

    /**
     * Set by onCleared so that pending ticks stop rescheduling; nothing resets it to false.
     */
    private boolean stopCountDown;

    public MemberUnfreezeDialogViewModel() {
        sendText = new MutableLiveData<>();
        verifyCode = new MutableLiveData<>();
        name = new MutableLiveData<>();
        phone = new MutableLiveData<>();
        wait = new MutableLiveData<>();
        stopCountDown = false;
        sendText.setValue("发送验证码");
        wait.setValue(false);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        stopCountDown = true;
    }

    public void setMember(MemberDetail memberDetail) {
        this.memberDetail = memberDetail;
        phone.setValue(memberDetail.mobile);
        // The gender name is appended straight after the name, with no separator.
        name.setValue(this.memberDetail.name + MemberGender.getGenderName(this.memberDetail.gender));
    }

    /**
     * The result is observed on the main thread: true goes to onSendSmsCodeResult's success
     * branch, false to its failure branch, and an error to onSendTenantVerifyCodeFailed.
     */
    public void sendVerifyCode(View view) {
        RetrofitFactory.createService(MemberApi.class)
                .sendSmsCode(memberDetail.memberNo, memberDetail.customerId, 0, null)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            onSendSmsCodeResult(o);
        }, e -> {
            onSendTenantVerifyCodeFailed(e);
        });
    }

    private void onSendSmsCodeResult(Boolean isSuccess) {
        if (isSuccess) {
            wait.setValue(true);
            // Trace: sendText shows "60s", then one second later "59s", down to "0s"; the tick
            // after "0s" gives -1, which resets wait and the label, so the wait lasts about 61
            // seconds.
            countDown(60, 1000);
            getCallbackImpl().handleSendSmsCodeSuccess();
        } else {
            getCallbackImpl().handleSendSmsCodeFailed("短信发送失败");
        }
    }

    private void onSendTenantVerifyCodeFailed(Throwable e) {
        if (MemberErpRequestExceptionUtils.isHttpResponseException(e)) {
            // The code falls back to 0 when none can be read, which lands in the generic failure
            // branch below.
            int errorCode = MemberErpRequestExceptionUtils.getErrorCode(e, 0);
            String message = MemberErpRequestExceptionUtils.getErrorMessage(e, "");
            // 60002 / 60003: not enough SMS left; 121060: extra verification required
            if (errorCode == 60002 || errorCode == 60003) {
                MemberAppUtil.shortToast("剩余短信条数不足，请购买短信");
            } else if (errorCode == 121060) {
                getCallbackImpl().showYodaDialog(message);
            } else {
                // For other server errors with an empty message, the default failure text is shown.
                if (!TextUtils.isEmpty(message)) {
                    getCallbackImpl().handleSendSmsCodeFailed(MemberErpRequestExceptionUtils.getErrorMessage(e, "短信发送失败"));
                } else {
                    getCallbackImpl().handleSendSmsCodeFailed("短信发送失败");
                }
            }
        } else {
            // Errors without an HTTP response only toast; no handler callback runs for them.
            MemberAppUtil.shortToast("发送验证码失败，请稍后重试！");
        }
    }

    private void unfreeze(View view) {
        // On success the keyboard is hidden before success is reported; on error the server
        // message is used, or the default unfreeze failure text when there is none.
        MemberSDK.unfreeze(memberDetail.memberNo, memberDetail.customerId, new IMemberCallback<Boolean>() {
            @Override
            public void onSuccess(int requestCode, Boolean data) {
                getCallbackImpl().hideSoftInput();
                getCallbackImpl().handleUnfreezeSuccess();
            }

            @Override
            public void onError(Throwable e) {
                getCallbackImpl().handleUnfreezeFailed(MemberErpRequestExceptionUtils.getErrorMessage(e, "会员解冻失败"));
            }
        });
    }

    public void skipVerify(View view) {
        getCallbackImpl().hideSoftInput();
        unfreeze(view);
    }

    public void verify(View view) {
        // An empty, null or short code is rejected before any request; for example "12345" has
        // five characters and calls handleInvalidCode.
        if (TextUtils.isEmpty(verifyCode.getValue()) || verifyCode.getValue().length() < 6) {
            getCallbackImpl().handleInvalidCode();
            return;
        }
        RetrofitFactory.createService(MemberApi.class)
                .verifySmsCode(memberDetail.memberNo, memberDetail.customerId, verifyCode.getValue(), null)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> checkVerifyResult(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onVerifySuccess(o), e -> onVerifyError(e));
    }

    private Boolean checkVerifyResult(Boolean result) {
        if (!result) {
            getCallbackImpl().handleVerifyFailed();
        }
        return result;
    }

    private void onVerifySuccess(Boolean result) {
        // Boolean.TRUE.equals also treats a null result as not verified.
        if (Boolean.TRUE.equals(result)) {
            unfreeze(null);
        }
    }

    /**
     * Failures of the verify request are reported as unfreeze failures, with the same default text
     * as unfreeze.
     */
    private void onVerifyError(Throwable e) {
        getCallbackImpl().handleUnfreezeFailed(MemberErpRequestExceptionUtils.getErrorMessage(e, "会员解冻失败"));
    }

    public void cancel(View view) {
        getCallbackImpl().hideSoftInput();
        getCallbackImpl().handleCancel();
    }

    private void countDown(final int count, final int interval) {
        sendText.setValue(count + "s");
        MemberAppUtil.postDelayed(() -> {
            onCountDownTick(count, interval);
        }, interval);
    }

    /**
     * Once stopCountDown is set, the tick returns without touching LiveData, which ends the chain
     * of delayed posts.
     */
    private void onCountDownTick(final int count, final int interval) {
        if (stopCountDown) {
            return;
        }
        int curCount = count - 1;
        if (curCount >= 0) {
            countDown(curCount, interval);
        } else {
            wait.setValue(false);
            sendText.setValue("重新发送");
        }
    }

    /**
     * Implemented by the dialog's view; this view model reaches it only through getCallbackImpl.
     */
    public interface UnfreezeHandler extends ICallback {
        void handleCancel();

        void handleInvalidCode();

        void handleVerifyFailed();

        void handleUnfreezeSuccess();

        void handleUnfreezeFailed(String errorMsg);

        void handleSendSmsCodeFailed(String errorMsg);

        void handleSendSmsCodeSuccess();

        void hideSoftInput();

        void showYodaDialog(String errorMsg);
    }
}
