package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The refund request on a delivery order: its status (1 pending, 2 agreed, 3 and 4 rejected or
 * cancelled), reason and times (milliseconds).
 */
public class RefundInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int status;
    private String reason;
    private long createdTime;
    private long modifyTime;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }
}
