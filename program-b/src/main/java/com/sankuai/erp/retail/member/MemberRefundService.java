/*
 * Runs a member refund for one order. refund() first settles any locally stored member pay for the
 * order by confirming or cancelling it remotely. startBillAndRefund then asks the member API
 * whether the refund may go ahead, and either refunds through startRefund or asks the user first
 * through showTip's dialog. Network calls subscribe on the io scheduler and report on the Android
 * main thread to the single callback given at construction, through onSuccess(code, flag) or
 * onError.
 */
package com.sankuai.erp.retail.member;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.factory.MemberFactory;
import com.sankuai.erp.member.sdk.exception.MemberIgnoreException;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberPayUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.ui.dialog.MemberMessageDialog;
import com.sankuai.erp.retail.member.utils.MemberDialogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberRefundService {

    /**
     * Compared with the error code read from a failed refund check; a match shows the dialog
     * instead of reporting the error.
     */
    private static final int CODE_REFUND_ERROR = 62104;
    private String customerId;
    private String orderId;
    private boolean offlineCash;
    /**
     * May be null; every path checks it before reporting, so a null callback just drops results.
     */
    private IMemberCallback<Boolean> memberRefundCallback;

    public MemberRefundService(String customerId, String orderId, boolean offlineCash, IMemberCallback<Boolean> memberRefundCallback) {
        this.customerId = customerId;
        this.orderId = orderId;
        this.offlineCash = offlineCash;
        this.memberRefundCallback = memberRefundCallback;
    }

    public void refund() {
        final MemberApi memberApi = LoginMemberService.get().getMemberApi();

        // A null result means no stored pay for this order, so the code goes straight to the
        // refund check at the end.
        MemberPay memberPay = MemberPayUtil.findMemberPayByOrderId(orderId);
        // A stored member pay that is not settled (status 0) must be confirmed (1) or cancelled (2) first
        if (memberPay != null && memberPay.getStatus() != 0) {

            if(1 == memberPay.getStatus()) {
                // The stored record is deleted in doOnNext, so only after the confirm emits; on
                // error it stays and the next call retries the confirm.
                memberApi.confirmPay(MemberFactory.getMemberConfirmPay(memberPay), 0)
                        .doOnNext(bill -> MemberPayUtil.deleteMemberPay(memberPay))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bill -> {
                            if(bill != null) {
                                // A non-null bill means the confirm went through, so the normal
                                // check-and-refund flow continues. A null bill reports
                                // onSuccess(0, false) without refunding.
                                startBillAndRefund();
                            } else {
                                if(memberRefundCallback != null) {
                                    memberRefundCallback.onSuccess(0, false);
                                }
                            }
                        }, throwable -> {
                            if(memberRefundCallback != null) {
                                memberRefundCallback.onError(throwable);
                            }
                        });
                // Without this return the code would fall through to startBillAndRefund and start
                // a second, parallel refund.
                return;
            }

            if(2 == memberPay.getStatus()) {
                // The cancel path never refunds. It reports onSuccess(-1, false) once the pay is
                // cancelled and its local record deleted.
                memberApi.cancelPay(MemberFactory.getMemberCancelPay(memberPay),0)
                        .doOnNext(rst -> MemberPayUtil.deleteMemberPay(memberPay))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rst -> {
                            if(memberRefundCallback != null) {
                                memberRefundCallback.onSuccess(-1, false);
                            }
                        }, throwable -> {
                            if(memberRefundCallback != null) {
                                memberRefundCallback.onError(throwable);
                            }
                        });
                return;
            }
        }
        // Reached with no stored pay, with status 0, or with any status other than 1 or 2.
        startBillAndRefund();

    }

    private void showTip() {

        MemberMessageDialog memberMessageDialog = new MemberMessageDialog(MemberAppUtil.getCurrentContext(), R.style.Member_TransparentDialog);
        memberMessageDialog.setContentText("\u4f1a\u5458\u79ef\u5206\u4f59\u989d\u4e0d\u8db3\uff0c\u539f\u5355\u5956\u52b1\u7684\u79ef\u5206\u65e0\u6cd5\u6263\u5b8c\uff0c\u662f\u5426\u7ee7\u7eed\u9000\u6b3e\uff1f");
        memberMessageDialog.setLeftBtnText("\u53d6\u6d88");
        memberMessageDialog.setRightBtnText("\u7ee7\u7eed\u9000\u6b3e");
        // The left button ends the flow as an error of type MemberIgnoreException, not as a
        // success with false.
        memberMessageDialog.setLeftBtnClickListener((dialog, which) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (memberRefundCallback != null) {
                memberRefundCallback.onError(new MemberIgnoreException("\u53d6\u6d88\u9000\u6b3e\uff01"));
            }
        });

        // startRefund reports its result through the callback later; the dialog is dismissed
        // without waiting for it.
        memberMessageDialog.setRightBtnClickListener((dialog, which) -> {
            startRefund();

            if (dialog != null) {
                dialog.dismiss();
            }
        });
        MemberDialogUtils.showDialogOnActivity(memberMessageDialog);
    }

    private void startRefund() {
        // A null emission maps to onSuccess(-1, false); any other value maps to onSuccess(0,
        // value). For example, true gives (0, true).
        MemberSDK.refund(customerId, orderId, offlineCash).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool -> {
            if (memberRefundCallback != null)
                memberRefundCallback.onSuccess(
                        bool == null ? -1 : 0,
                        bool == null ? false : bool);

        }, throwable -> {
            if (memberRefundCallback != null) {
                memberRefundCallback.onError(throwable
                );
            }
        });
    }

    private void startBillAndRefund() {
        LoginMemberService.get().getMemberApi().checkRefund(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(check -> {
            // Only an explicit false asks the user first. A null or true result refunds at once.
            if (check != null && !check) {
                showTip();
            } else {
                startRefund();
            }

        }, throwable -> {
            // The -1 fallback keeps a throwable with no readable code out of the dialog branch, so
            // it goes to onError.
            if (CODE_REFUND_ERROR == MemberErpRequestExceptionUtils.getErrorCode(throwable, -1)) {
                showTip();
            } else {
                if (memberRefundCallback != null) {
                    memberRefundCallback.onError(throwable
                    );
                }
            }
        });
    }
}
