package com.sankuai.erp.retail.business.data.bean.waimai;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Counts of refund orders (/api/v1/wm/orders/refund/count): all of them, and those pending,
 * agreed and rejected.
 */
public class RefundOrderCountBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("all")
    public int ALL;
    @SerializedName("hold")
    public int HOLD;
    @SerializedName("agree")
    public int AGREE;
    @SerializedName("reject")
    public int REJECT;
}
