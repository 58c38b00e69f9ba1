/*
 * Maps one order from JSON through Gson: the keys order, extendInfo, cancelInfo, refundInfo and
 * dishes fill the m-prefixed fields, and a key missing from the input leaves its field null.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class WaimaiOrderBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("order")
    public Order mOrder;
    @SerializedName("extendInfo")
    public ExtendInfo mExtendInfo;
    @SerializedName("cancelInfo")
    public CancelInfo mCancelInfo;
    @SerializedName("refundInfo")
    public RefundInfo mRefundInfo;
    @SerializedName("dishes")
    public List<Dishes> mDishes;
}
