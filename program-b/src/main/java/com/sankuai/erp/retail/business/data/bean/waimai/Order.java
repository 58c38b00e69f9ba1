/*
 * Gson-mapped base fields of a delivery order, each bound to the JSON key in its annotation. Ids
 * are strings here, while OrderBaseInfoBean holds the same kinds of field as longs.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 外卖订单信息结构体
 */
public class Order {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("id")
    public String mId;//订单ID
    @SerializedName("tenantId")
    public String mTenantId;//租户ID
    @SerializedName("poiId")
    public String mPoiId;//门店ID
    @SerializedName("orderTime")
    public long mOrderTime;// 下单时间
    @SerializedName("status")
    public int mOrderStatus;//订单状态
    @SerializedName("amount")
    public long mAmount;//订单金额
    @SerializedName("payed")
    public int mPayed;//用户是否已支付
    @SerializedName("payTime")
    public long mPayTime;//支付时间
    /**
     * Unlike the other fields this one is private and has no accessor, so only Gson or reflection
     * can reach it.
     */
    @SerializedName("comment")
    private String mComment;//订单备注
    @SerializedName("customerCount")
    public int mCustomerCount;//用户数量
    @SerializedName("businessType")
    public int mBusinessType;//商户类型

}
