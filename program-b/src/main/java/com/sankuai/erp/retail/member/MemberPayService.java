/*
 * Runs a member payment through a series of checks before handing it to the member SDK. pay()
 * first rejects repeat attempts inside a 3.5 second window. It then stops if the member is frozen,
 * skips the SDK when no member payment is needed, and compares the requested points and stored
 * balance with the logged-in member's assets. Finally it asks for an SMS code or a password, or
 * goes straight to startPay. The instance holds memberPay, callback, the open SMS dialog and
 * mTimestamp, and the dialog listener and async SDK callbacks all read them, so memberPay must be
 * set before pay() runs.
 */
package com.sankuai.erp.retail.member;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.bean.MemberPayment;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.exception.MemberIgnoreException;
import com.sankuai.erp.member.sdk.exception.MemberPayException;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.member.ui.base.dialog.DataLoadingDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberMessageDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberRechargeDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberSmsVerifyDialog;
import com.sankuai.erp.retail.member.utils.MemberDialogUtils;
import com.sankuai.erp.retail.member.utils.StringUtils;

import java.util.List;

public class MemberPayService {
    /**
     * Debounce window in milliseconds for repeated member-pay attempts.
     */
    private static final long DEFAULT_DURATION = 3500;
    /**
     * Time of the last accepted pay() call. It is reset to 0 when loading the verification config
     * fails, so an immediate retry is not treated as a repeat.
     */
    private long mTimestamp;
    private MemberPay memberPay;
    private IMemberPayCallback callback;
    /**
     * The SMS dialog currently shown, or null. The cancel button and a successful verification
     * both dismiss it through this field.
     */
    MemberSmsVerifyDialog mMemberSmsVerifyDialog;
    /**
     * Receives the SMS dialog buttons. Cancel reports an ignorable error; confirm checks the code
     * with the server before paying.
     */
    private MemberSmsVerifyDialog.OnBtnClickListener mOnSmsVerifyBtnClickListener = new MemberSmsVerifyDialog.OnBtnClickListener() {
        @Override
        public void onLeftClick() {
            // The left button closes the dialog and ends the payment without paying.
            if (mMemberSmsVerifyDialog != null) {
                mMemberSmsVerifyDialog.dismiss();
                mMemberSmsVerifyDialog = null;
            }
            if (callback != null) {
                callback.onPayError(new MemberIgnoreException("取消验证"));
            }
        }

        @Override
        public void onRightClick(String code) {
            // The code must be exactly six digits, so "12345" or "12a456" only shows a toast. The
            // dialog stays open for another try and the callback is not told.
            if (StringUtils.isEmpty(code) || !StringUtils.isNumeric(code) || StringUtils.length(code) != 6) {
                MemberAppUtil.shortToast("请输入正确的验证码！");
                return;
            }
            final DataLoadingDialog dataLoadingDialog = new DataLoadingDialog(MemberAppUtil.getCurrentContext());
            String message = "正在校验验证码，请稍候！";
            dataLoadingDialog.setLoadingText(message);
            dataLoadingDialog.setCanceledOnTouchOutside(false);
            // The loading dialog is dismissed in both the result and error branches, so it never
            // outlives the async check.
            MemberDialogUtils.showDialogOnActivity(dataLoadingDialog);
            MemberSDK.verifyTenantCode(code)
                    .subscribe((success)-> {
                        if (dataLoadingDialog.isShowing()) {
                            dataLoadingDialog.dismiss();
                        }
                        // A null or false result keeps the SMS dialog open with an error toast.
                        // Only a true result starts the payment and then closes the dialog.
                        if (success != null && success) {
                            // 校验通过
                            startPay();
                            if (mMemberSmsVerifyDialog != null) {
                                mMemberSmsVerifyDialog.dismiss();
                                mMemberSmsVerifyDialog = null;
                            }
                        } else {
                            MemberAppUtil.shortToast("验证码输入错误，请重新输入！");
                        }
                    }, (e)-> {
                        if (dataLoadingDialog.isShowing()) {
                            dataLoadingDialog.dismiss();
                        }
                        MemberAppUtil.shortToast("验证码输入错误，请重新输入！");
                    });
        }
    };

    public MemberPayService() {
    }

    public MemberPayService(MemberPay memberPay, IMemberPayCallback callback) {
        this.memberPay = memberPay;
        this.callback = callback;
    }

    public void pay() {
        boolean isTryPay = checkNeedMemberPay();
        // Only member-pay attempts are debounced. For example, with the last accepted call at
        // 10000 ms, a call at 12000 (2000 < 3500) is rejected as a duplicate and leaves mTimestamp
        // unchanged, while a call at 14000 is accepted and stores 14000.
        if (isTryPay && (System.currentTimeMillis() - mTimestamp) < DEFAULT_DURATION) {
            if (callback != null) {
                callback.onPayError(new MemberIgnoreException("重复支付"));
            }
            return;
        } else {
            mTimestamp = System.currentTimeMillis();
        }

        // 1.会员是否冻结
        if (!checkValidate()) {
            if (callback != null) {
                MemberPayException exception = new MemberPayException("当前会员已被冻结，请先解冻");
                // checkValidate has already shown its own dialog, so the exception is marked not
                // to display the message again.
                exception.setShowMsg(false);
                callback.onPayError(exception);
            }
            return;
        }

        // 2.校验是否需要走会员支付
        if (!isTryPay) {
            // When no member payment is needed, the pay data is stored on LoginMemberService and
            // onPay(2) is reported without calling MemberSDK.startPay.
            LoginMemberService.get().setMemberPay(memberPay);
            if (callback != null) {
                callback.onPay(2);
            }
            return;
        }

        // 3.余额是否充足
        if (!checkAssets()) {
            if (callback != null) {
                MemberPayException exception = new MemberPayException("余额不足请充值");
                exception.setShowMsg(false);
                // checkAssets has already shown the recharge prompt, so this error is not
                // displayed again.
                callback.onPayError(exception);
            }
            return;
        }

        // 4.支付校验（短信或密码）
        if (LoginMemberService.get().isNeedVerifySms(memberPay)) {
            checkSms();
        } else {
            startPay();
        }
    }

    public boolean checkNeedMemberPay() {
        return LoginMemberService.get().isNeedTryPay(memberPay);
    }

    /**
     * Shows a frozen-member notice and returns false when MemberSDK.isValidate() is false. It has
     * no other side effects.
     */
    private boolean checkValidate() {
        if (!MemberSDK.isValidate()) {
            final MemberMessageDialog memberMessageDialog = new MemberMessageDialog(MemberAppUtil.getCurrentContext(), R.style.Member_TransparentDialog);
            memberMessageDialog.setContentText("当前会员已被冻结，请先解冻");
            memberMessageDialog.setConfirmBtnText("我知道了");
            MemberDialogUtils.showDialogOnActivity(memberMessageDialog);
            return false;
        } else {
            return true;
        }
    }

    private boolean checkAssets() {
        List<MemberPayment> memoryPaymentTOList = memberPay.getMemoryPaymentTOList();
        // With no payment entries there is nothing to cover, so the check passes.
        if(MemberCollectionsUtil.isEmpty(memoryPaymentTOList)){
            return true;
        }
        long point = 0;
        long memberAssets = 0;
        // Assignment rather than summation is used, so when several entries share a type, the last
        // one's value is the one checked.
        for (MemberPayment payment : memoryPaymentTOList) {
            // payment type 6: points
            if (6 == payment.getType()) {
                point = payment.getPointNum();
            }

            // payment type 5: stored balance
            if (5 == payment.getType()) {
                memberAssets = payment.getPayTotal();
            }
        }

        // valid stays false when there is no logged-in member or no assets, so missing data counts
        // as insufficient. For example, 100 points requested against 80 available gives false,
        // even if the balance is enough.
        boolean valid = false;
        Member loginMember = MemberSDK.getLoginMember();
        if (loginMember != null) {
            MemberAssets assets = loginMember.memberAssets;
            if (assets != null) {
                valid = (point <= assets.getPoint()) && (memberAssets <= assets.getAsset());
            }
        }

        if (!valid) {
            final MemberMessageDialog memberMessageDialog = new MemberMessageDialog(MemberAppUtil.getCurrentContext(), R.style.Member_TransparentDialog);
            memberMessageDialog.setContentText("余额不足请充值");
            memberMessageDialog.setLeftBtnText("取消");
            memberMessageDialog.setRightBtnText("充值");
            // The recharge button closes the prompt and opens a recharge dialog for the logged-in
            // member. It does not retry the payment.
            memberMessageDialog.setRightBtnClickListener((dialog, which)-> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Without a resumed FragmentActivity the recharge dialog cannot be shown, so the
                // click only closes the prompt.
                if (fragmentManager == null) {
                    return;
                }
                MemberRechargeDialog rechargeDialog = new MemberRechargeDialog();
                rechargeDialog.setShouldRechargeLoginMember(true);
                rechargeDialog.show(fragmentManager, MemberRechargeDialog.class.getSimpleName());
            });
            MemberDialogUtils.showDialogOnActivity(memberMessageDialog);
        }
        return valid;
    }

    /**
     * Returns the support FragmentManager of the resumed activity, or null when none is resumed or
     * it is not a FragmentActivity.
     */
    public FragmentManager getSupportFragmentManager() {
        final Activity activity = MemberAppUtil.getResumedActivity();
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmantActivity = (FragmentActivity) activity;
            return fragmantActivity.getSupportFragmentManager();
        }
        return null;
    }

    private void checkSms() {
        MemberSDK.getTenantVerifyConfig(new IMemberCallback<SmsVerifyRule>() {
            @Override
            public void onSuccess(int status, SmsVerifyRule smsVerifyRule) {
                // A missing rule is reported as a pay error rather than skipping verification.
                if (smsVerifyRule == null) {
                    if (callback != null) {
                        callback.onPayError(new MemberPayException("Sms verify failed!"));
                    }
                    return;
                }
                int verifyType = smsVerifyRule.getVerifyType();
                FragmentManager fragmentManager = getSupportFragmentManager();
                // verify type 1: SMS code, 2: password
                if (1 == verifyType && fragmentManager != null) {
                    // The dialog is built with the stored-balance amount of this payment taken
                    // from getMemberPayAssets.
                    mMemberSmsVerifyDialog = MemberSmsVerifyDialog.newInstance(getMemberPayAssets());
                    mMemberSmsVerifyDialog.setOnBtnClickListener(mOnSmsVerifyBtnClickListener);
                    mMemberSmsVerifyDialog.show(fragmentManager, "MemberSmsVerifyDialog");
                } else if (2 == verifyType && fragmentManager != null) {
                    // startPay runs only from onAccept. No other outcome of the password check is
                    // handled here.
                    MemberSecurityService.get().verifyPassword(fragmentManager, new MemberSecurityService.VerifyPasswordCallback() {
                        @Override
                        public void onAccept() {
                            startPay();
                        }
                    });
                } else {
                    startPay();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onPayError(throwable);
                }
                // Clearing the timestamp lets the user retry at once after a config failure.
                mTimestamp = 0;
            }
        });
    }

    /**
     * Returns the payTotal of the last type-5 entry. It returns 0 when the list is empty or has no
     * such entry.
     */
    private long getMemberPayAssets() {
        long payTotal = 0;
        List<MemberPayment> memoryPaymentTOList = memberPay.getMemoryPaymentTOList();
        if(MemberCollectionsUtil.isEmpty(memoryPaymentTOList)){
            return 0;
        }
        for (MemberPayment payment : memoryPaymentTOList) {
            if (5 == payment.getType()) {
                payTotal = payment.getPayTotal();
            }
        }
        return payTotal;
    }

    /**
     * Shows a blocking loading dialog, calls the SDK, and on either result dismisses the dialog
     * before forwarding payType or the error to the stored callback.
     */
    final void startPay() {
        final DataLoadingDialog dataLoadingDialog = new DataLoadingDialog(MemberAppUtil.getCurrentContext());
        String messageText = "正在获取会员信息，请稍候...";
        dataLoadingDialog.setLoadingText(messageText);
        dataLoadingDialog.setCanceledOnTouchOutside(false);
        MemberDialogUtils.showDialogOnActivity(dataLoadingDialog);
        MemberSDK.startPay(memberPay, new IMemberPayCallback() {
            @Override
            public void onPay(int payType) {
                if (dataLoadingDialog.isShowing()) {
                    dataLoadingDialog.dismiss();
                }
                if (callback != null) {
                    callback.onPay(payType);
                }
            }

            @Override
            public void onPayError(Throwable e) {
                if (dataLoadingDialog.isShowing()) {
                    dataLoadingDialog.dismiss();
                }
                if (callback != null) {
                    callback.onPayError(e);
                }
            }
        });
    }

    /**
     * Replaces the callback that every later result, including async ones already in flight, is
     * delivered to.
     */
    public void setCallback(IMemberPayCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the payment used by the next pay(). Checks already running read this field when they
     * fire.
     */
    public void setMemberPay(MemberPay memberPay) {
        this.memberPay = memberPay;
    }

    /**
     * 是否重复支付
     */
    public boolean isRepeatPay(MemberPay pay) {
        // With no current payment nothing can repeat. A null argument counts as a repeat, as does
        // an equal order id. TextUtils.equals treats two null ids as equal, so "A" vs "A" and null
        // vs null both return true.
        if (memberPay == null) {
            return false;
        }

        return pay == null || TextUtils.equals(memberPay.getOrderId(), pay.getOrderId());
    }
}
