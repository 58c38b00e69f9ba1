package com.sankuai.erp.member.sdk.exception;

/**
 * A failed member payment; the message is meant for the cashier, and isShowMsg tells the pay
 * screens whether to show it.
 */
public class MemberPayException extends RuntimeException {

    private boolean showMsg = true;

    public MemberPayException(String detailMessage) {
        super(detailMessage);
    }

    public boolean isShowMsg() {
        return showMsg;
    }

    public void setShowMsg(boolean showMsg) {
        this.showMsg = showMsg;
    }
}
