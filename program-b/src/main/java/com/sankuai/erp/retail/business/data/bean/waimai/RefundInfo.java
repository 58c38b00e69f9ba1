package com.sankuai.erp.retail.business.data.bean.waimai;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The refund part of an order in the order list.
 */
public class RefundInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("status")
    public int mStatus;
    @SerializedName("reason")
    public String mReason;
    @SerializedName("createdTime")
    public long mCreatedTime;
    @SerializedName("modifyTime")
    public long mModifyTime;
}
