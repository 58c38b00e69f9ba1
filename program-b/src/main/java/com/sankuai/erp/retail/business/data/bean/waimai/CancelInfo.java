/*
 * Gson-mapped cancellation record whose private fields bind to the JSON keys reasonCode and
 * reason; the class has no accessors.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CancelInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("reasonCode")
    private int mReasonCode;
    @SerializedName("reason")
    private String mReason;
}
