package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One cancel, reject or refund-reject reason from /api/v1/wm/reasons: its text and its code.
 */
public class ReasonData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int reasonCode;
    private String reason;

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
