/*
 * Drives an SMS-verified member deregistration screen. setMember fills the displayed name and
 * phone and must be called first, because sending, verifying and deregistering all read
 * memberDetail. sendVerifyCode asks the server for a code and, on success, runs a countdown that
 * updates sendText and the wait flag. verify checks the entered code locally, confirms it with the
 * server and then calls unregister, while skipVerify calls unregister directly. Outcomes go to the
 * registered callback, and loading and error display go through the optional uiHandler.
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
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

import rx.android.schedulers.AndroidSchedulers;

@ViewModelCallBack(
        callbackInterface = MemberUnregisterSmsViewModel.MemberUnRegisterSmsCallback.class
)
public class MemberUnregisterSmsViewModel extends CallbackViewModel<MemberUnregisterSmsViewModel.MemberUnRegisterSmsCallback> {

    public interface MemberUnRegisterSmsCallback extends ICallback {

        void handleCancel();

        void handleInvalidCode();

        void handleVerifyFailed();

        void handleUnRegisterSuccess(MemberUnRegister unRegister);

        void handleUnRegisterFailed(String msg);

        void handleSendSmsCodeSuccess();

        void handleSendSmsCodeFailed(String msg);

        void showYodaDialog(String msg);

    }

    private MemberNetworkRequestUIHandler uiHandler;
    public MemberDetail memberDetail;
    public MutableLiveData<String> sendText;
    public MutableLiveData<String> verifyCode;
    public MutableLiveData<String> name;
    public MutableLiveData<String> phone;
    public MutableLiveData<Boolean> wait;
    /**
     * Set by onCleared so that any countdown step still pending stops rescheduling itself once the
     * view model is gone.
     */
    private boolean stopCountDown;


    public MemberUnregisterSmsViewModel() {
        super();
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

    public void setNetUIHandler(MemberNetworkRequestUIHandler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void setMember(MemberDetail memberDetail) {
        this.memberDetail = memberDetail;
        phone.setValue(this.memberDetail.mobile);
        // The display name is the member's name with the gender label appended directly, without a
        // separator.
        name.setValue(this.memberDetail.name + MemberGender.getGenderName(this.memberDetail.gender));
    }

    public void sendVerifyCode(View view) {//发送验证码
        RetrofitFactory.createService(MemberApi.class)
                .sendSmsCode(memberDetail.memberNo, memberDetail.customerId, 0, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success) {
                        wait.setValue(true);
                        // Starts at "60s" and ticks once per second down to "0s". Only one step
                        // later does the button text reset and wait turn false.
                        countDown(60, 1000);
                        getCallbackImpl().handleSendSmsCodeSuccess();
                    } else {
                        getCallbackImpl().handleSendSmsCodeFailed("短信发送失败");
                    }
                }, this::onSendTenantVerifyCodeFailed);
    }

    private void onSendTenantVerifyCodeFailed(Throwable e) {
        if (MemberErpRequestExceptionUtils.isHttpResponseException(e)) {
            // The defaults 0 and an empty string make a missing code or message fall through to
            // the later branches.
            int code = MemberErpRequestExceptionUtils.getErrorCode(e, 0);
            String msg = MemberErpRequestExceptionUtils.getErrorMessage(e, "");
            // These codes get a toast and 121060 opens the dialog. Any other code shows the
            // server's message, or the default failure text when that message is empty.
            if (code == 60002 || code == 60003) {
                MemberAppUtil.shortToast("剩余短信条数不足，请购买短信");
            } else if (code == 121060) {
                getCallbackImpl().showYodaDialog(msg);
            } else if (!TextUtils.isEmpty(msg)) {
                // msg is known to be non-empty here, so this second lookup returns the same server
                // message.
                getCallbackImpl()
                        .handleSendSmsCodeFailed(
                                MemberErpRequestExceptionUtils.getErrorMessage(e, "短信发送失败"));
            } else {
                getCallbackImpl().handleSendSmsCodeFailed("短信发送失败");
            }
        } else {
            MemberAppUtil.shortToast("发送验证码失败，请稍后重试！");
        }
    }

    public void unregister(View view) {
        if (uiHandler != null) {
            uiHandler.showLoading();
        }
        // The loading indicator shown above is dismissed in both onSuccess and onError, whichever
        // one the SDK calls.
        MemberSDK.unRegister(memberDetail.memberNo, memberDetail.customerId, new IMemberCallback<MemberUnRegister>() {
            @Override
            public void onSuccess(int code, MemberUnRegister unRegister) {
                if (uiHandler != null) {
                    uiHandler.dismissLoading();
                }
                // The success callback fires only when the result is non-null and isSuccess is
                // true. Any other result just clears the loading indicator.
                if (unRegister != null && unRegister.isSuccess) {
                    getCallbackImpl().handleUnRegisterSuccess(unRegister);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (uiHandler != null) {
                    uiHandler.dismissLoading();
                    // Errors are displayed only when a uiHandler has been set. Otherwise the
                    // failure produces no visible feedback.
                    uiHandler.showError(e);
                }
            }
        });
    }

    public void skipVerify(View view) {//跳过验证
        unregister(view);
    }

    public void verify(View view) {
        // A null, empty or shorter-than-six-character code is rejected locally and no request is
        // sent.
        if (TextUtils.isEmpty(verifyCode.getValue()) || verifyCode.getValue().length() < 6) {
            getCallbackImpl().handleInvalidCode();
        } else {
            RetrofitFactory.createService(MemberApi.class).
                    verifySmsCode(memberDetail.memberNo, memberDetail.customerId, verifyCode.getValue(), null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(success -> {
                        if (!success) {
                            getCallbackImpl().handleVerifyFailed();
                        }
                        return success;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {
                        if (success) {
                            // unregister does not use its View argument, so passing null is
                            // harmless.
                            unregister(null);
                        }
                    }, throwable -> {
                        // Any error from the verify request is reported as a deregistration
                        // failure, using the server message or the default text.
                        getCallbackImpl().handleUnRegisterFailed(
                                MemberErpRequestExceptionUtils.getErrorMessage(throwable, "会员注销失败"));
                    });
        }
    }

    public void cancel(View view) {
        getCallbackImpl().handleCancel();
    }

    /**
     * Each call shows the remaining seconds and posts itself again after period milliseconds with
     * time reduced by one. For example, time 1 shows "1s", then the next step shows "0s", and the
     * step after that computes -1 and restores the send state.
     */
    private void countDown(int time, int period) {
        sendText.setValue(time + "s");
        MemberAppUtil.postDelayed(() -> {
            if (stopCountDown) {
                return;
            }
            int next = time - 1;
            // Zero is still shown, so the loop ends only when next reaches -1.
            if (next >= 0) {
                countDown(next, period);
            } else {
                wait.setValue(false);
                sendText.setValue("重新发送");
            }
        }, period);
    }
}
