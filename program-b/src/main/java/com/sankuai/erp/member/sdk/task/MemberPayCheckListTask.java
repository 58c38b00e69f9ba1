/*
 * Runs a member payment self-check on a background thread. For each stored MemberPay, it confirms
 * or cancels the payment through LoginMemberService based on the stored status. For any other
 * status, it asks the caller's isFinished for that order and acts on the answer. After a cancel
 * calls back onPay, the local order is deleted through the callback; after either call calls back
 * onPay, the customer's assets are refreshed. isStarted is set on the UI thread before the work
 * starts and cleared when it ends, so callers can poll whether a check is running.
 */
package com.sankuai.erp.member.sdk.task;

import android.os.AsyncTask;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.callback.IMemberOrderCallback;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberPayUtil;

import java.util.List;

public class MemberPayCheckListTask extends AsyncTask<IMemberOrderCallback, Void, Void> {

    /**
     * 会员自检中
     */
    private boolean isStarted;


    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so isStarted is already true when execute
        // returns.
        isStarted = true;
    }

    @Override
    protected Void doInBackground(final IMemberOrderCallback... iMemberOrderCallbacks) {
        try {
            // Only the first callback is used. If execute is called with no arguments, this index
            // access throws, and the catch below reports it as a failed self-check.
            if (iMemberOrderCallbacks[0] == null) {
                return null;
            }
            final List<MemberPay> memberPayList = MemberPayUtil.findMemberPayList();
            if (memberPayList != null && memberPayList.size() > 0) {
                for (final MemberPay pay : memberPayList) {
                    if (pay != null && iMemberOrderCallbacks[0] != null) {
                        LoggerDelegate.d("会员自检 orderId" + pay.getOrderId());
                        // Status 1 confirms and status 2 cancels without asking the caller. Any
                        // other status falls through to isFinished.
                        if (pay.getStatus() == 1) {
                            LoggerDelegate.snifferNormal("member_selfcheck", "100");
                            LoginMemberService.get().confirmPay(pay, new IMemberPayCallback.SimpleMemberPayCallBack() {
                                @Override
                                public void onPay(int num) {
                                    // Assets are refreshed only after confirmPay calls back onPay.
                                    LoginMemberService.get().refreshMemberAssets(pay.getCustomerId());
                                }
                            });
                        } else if (pay.getStatus() == 2) {
                            LoggerDelegate.snifferNormal("member_selfcheck", "100");
                            LoginMemberService.get().cancelPay(pay, new IMemberPayCallback.SimpleMemberPayCallBack() {
                                @Override
                                public void onPay(int num) {
                                    // The local order is deleted only after cancelPay calls back
                                    // onPay, so a cancel that never calls back leaves the order in
                                    // place.
                                    iMemberOrderCallbacks[0].deleteOrderByLocalId(pay.getOrderId());
                                    LoginMemberService.get().refreshMemberAssets(pay.getCustomerId());
                                }
                            });
                        } else {
                            // A result of 1 confirms and 2 cancels. Any other value leaves the
                            // payment untouched until a later self-check.
                            int result = iMemberOrderCallbacks[0].isFinished(pay.getOrderId());
                            if (result == 1) {
                                LoggerDelegate.snifferSmell("member_selfcheck", "100");
                                LoginMemberService.get().confirmPay(pay, new IMemberPayCallback.SimpleMemberPayCallBack() {
                                    @Override
                                    public void onPay(int num) {
                                        LoginMemberService.get().refreshMemberAssets(pay.getCustomerId());
                                    }
                                });
                            } else if (result == 2) {
                                LoggerDelegate.snifferSmell("member_selfcheck", "101");
                                LoginMemberService.get().cancelPay(pay, new IMemberPayCallback.SimpleMemberPayCallBack() {
                                    @Override
                                    public void onPay(int num) {
                                        iMemberOrderCallbacks[0].deleteOrderByLocalId(pay.getOrderId());
                                        LoginMemberService.get().refreshMemberAssets(pay.getCustomerId());
                                    }
                                });
                            }
                        }
                    }
                }
                // Logged whenever the list was non-empty, even if no entry matched any branch.
                LoggerDelegate.snifferNormal("member_check", "206");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerDelegate.e(e);
            LoggerDelegate.snifferSmell("member_check", "206", "消费自检失败;" + e.getMessage());
        } finally {
            // Clears the flag even when the loop throws. Because onPostExecute clears it again,
            // isStarted can already read false while the confirm and cancel callbacks are still
            // pending.
            isStarted = false;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        isStarted = false;
    }

    public boolean isStarted() {
        return isStarted;
    }
}
