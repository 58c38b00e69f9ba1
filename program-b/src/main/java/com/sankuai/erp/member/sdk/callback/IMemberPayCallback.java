/*
 * onPay receives one of the status codes 0 to 6 listed here, and onPayError receives a failure.
 * SimpleMemberPayCallBack implements both as no-ops, so subclasses override only the one they
 * need.
 */
package com.sankuai.erp.member.sdk.callback;

public interface IMemberPayCallback {

    int PAY_INIT = 0;
    int PAY_WAIT = 1;
    int PAY_DONE = 2;
    int PAY_FAIL = 3;
    int PAY_REFUND = 4;
    int PAY_REPEAT = 5;
    int PAY_CANCEL = 6;

    void onPay(int result);

    void onPayError(Throwable e);

     class SimpleMemberPayCallBack implements IMemberPayCallback {

        @Override
        public void onPay(int result) {

        }

        @Override
        public void onPayError(Throwable e) {

        }
    }
}
