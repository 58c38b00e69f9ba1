/*
 * Holds the form state for the phone, SMS code and password step and decides when submit is
 * enabled. The constructor seeds defaults and observes the three input LiveData forever, so every
 * edit re-evaluates submitEnabled. Clicks are forwarded to the BaseInfoCallback obtained from
 * getCallback. startCountdown shows the remaining count and posts a delayed BaseInfoDeferredTask;
 * tickCountdown restarts it with one less until the count passes zero or onCleared sets the
 * cancelled flag.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;

/**
 * 基本信息
 */

@ViewModelBinding(value = BaseInfoViewModel.BaseInfoCallback.class)
public class BaseInfoViewModel extends CallbackViewModel<BaseInfoViewModel.BaseInfoCallback> {

    /*
     * ^1$           符合第一位为数字1的号码
     * ^1[3456789]   符合第一第二位且必须是13到19开头的号码
     * \d{0,9}$      限制后面只能有数字，并且可以是0到9个
     */

    /**
     * phonePattern
     */
    public String phonePattern = "^1$|^1[3456789]\\d{0,9}?$";

    /**
     * phone
     */
    public MutableLiveData<String> phone = new MutableLiveData<>();
    /**
     * smsCode
     */
    public MutableLiveData<String> smsCode = new MutableLiveData<>();
    /**
     * password
     */
    public MutableLiveData<String> password = new MutableLiveData<>();
    /**
     * sendButtonText
     */
    public MutableLiveData<String> sendButtonText = new MutableLiveData<>();
    /**
     * passwordVisible
     */
    public MutableLiveData<Boolean> passwordVisible = new MutableLiveData<>();
    /**
     * countingDown
     */
    public MutableLiveData<Boolean> countingDown = new MutableLiveData<>();
    /**
     * submitEnabled
     */
    public MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();

    /**
     * Set by onCleared so that a countdown tick arriving afterwards returns without touching any
     * LiveData.
     */
    private boolean cancelled = false;

    public BaseInfoViewModel() {
        //初始设定值
        submitEnabled.setValue(false);
        passwordVisible.setValue(false);
        sendButtonText.setValue("发送验证码");

        //修改submitEnabled
        phone.observeForever(this::onPhoneChanged);
        smsCode.observeForever(this::onSmsCodeChanged);
        password.observeForever(this::onPasswordChanged);
    }

    public final void onPhoneChanged(String s) {
        updateSubmitState();
    }

    public final void onSmsCodeChanged(String s) {
        updateSubmitState();
    }

    public final void onPasswordChanged(String s) {
        updateSubmitState();
    }

    /**
     * Submit stays disabled while any field is null or empty. Otherwise the phone is only checked
     * for being non-empty, the password must be 6 to 16 characters containing at least one digit
     * and one letter, and the SMS code must be exactly 6 characters long.
     */
    private void updateSubmitState() {
        //登陆按钮能否点击
        if (TextUtils.isEmpty(phone.getValue()) ||
                TextUtils.isEmpty(smsCode.getValue()) ||
                TextUtils.isEmpty(password.getValue())) {
            submitEnabled.setValue(false);
        } else {
            // Example: password "abc123" with code "123456" enables submit; "abcdef" does not,
            // because it has no digit, and a 5-character code also fails.
            submitEnabled.setValue(password.getValue().matches("^(?=.*\\d)(?=.*[a-zA-Z]).{6,16}$") && smsCode.getValue().length() == 6);
        }
    }

    /**
     * togglePasswordVisibility
     */
    public void togglePasswordVisibility() {
        // Relies on passwordVisible being non-null, which holds because the constructor seeds it
        // with false.
        passwordVisible.setValue(!passwordVisible.getValue());
    }

    /**
     * onSubmitClick
     */
    public void onSubmitClick() {
        getCallback().onSubmitted();
    }

    /**
     * onSendCodeClick
     */
    public void onSendCodeClick() {
        // Passes the current phone value, which is null if the field was never set.
        getCallback().onSendCode(phone.getValue());
    }

    /**
     * startCountdown
     *
     * @param initialTime  initialTime
     * @param intervalTime intervalTime
     */
    public void startCountdown(int initialTime, int intervalTime) {
        // For example, startCountdown(60, 1000) shows "60s" and schedules the next task after a
        // delay of 1000.
        countingDown.setValue(true);
        sendButtonText.setValue(initialTime + "s");
        AppUtils.postToUiThreadDelayed(new BaseInfoDeferredTask(this, initialTime, intervalTime), intervalTime);
    }

    /**
     * Each tick restarts the countdown with one less. From 1 it shows "0s" and schedules again;
     * from 0, leftTime - 1 is negative, so countingDown ends and the button shows the resend text.
     */
    public final void tickCountdown(int leftTime, int intervalTime) {
        if (cancelled) {
            return;
        }
        if (leftTime - 1 >= 0) {
            startCountdown(leftTime - 1, intervalTime);
        } else {
            countingDown.setValue(false);
            sendButtonText.setValue("重新发送");
        }
    }

    @Override
    public void onCleared() {
        // The flag is set before super so that a tick already posted to the UI thread stops at the
        // cancelled check.
        cancelled = true;
        super.onCleared();
    }

    /**
     * 登录注册
     */
    public interface BaseInfoCallback extends Callback2 {
        /**
         * onSubmitted
         */
        void onSubmitted();

        /**
         * onSendCode
         *
         * @param phone phone
         */
        void onSendCode(String phone);
    }
}
