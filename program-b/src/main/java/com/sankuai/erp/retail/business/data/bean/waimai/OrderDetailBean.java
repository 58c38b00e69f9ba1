/*
 * Groups everything known about one delivery order: the dish list, the campaign list, base info,
 * extend info, and refund and cancellation info. Accessors read and write the references directly
 * with no copying or null checks, so a caller that changes a returned list changes this bean's
 * list. Only the constructor consults PatchProxy, and unpatched it leaves every field null.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OrderDetailBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    //            商品列表
    private List<OrderDishItemBean> dishes ;
    //            活动信息
    private List<CampaignBean> campaigns;

    //        订单基本信息
    private OrderBaseInfoBean order;

    /**
     * Typed as OrderExtendInfoBean, a different type from the Gson-mapped ExtendInfo.
     */
    private OrderExtendInfoBean extendInfo;

    public List<CampaignBean> getCampaigns() {
        return this.campaigns;
    }

    public void setCampaigns(List<CampaignBean> campaigns) {
        this.campaigns = campaigns;
    }

    public List<OrderDishItemBean> getDishes() {
        return this.dishes;
    }

    public void setDishes(List<OrderDishItemBean> dishes) {
        this.dishes = dishes;
    }

    public OrderExtendInfoBean getExtendInfo() {
        return this.extendInfo;
    }

    public void setExtendInfo(OrderExtendInfoBean extendInfo) {
        this.extendInfo = extendInfo;
    }

    public OrderBaseInfoBean getOrder() {
        return this.order;
    }

    public void setOrder(OrderBaseInfoBean order) {
        this.order = order;
    }


    /**
     * 订单被退款的信息
     */
    private RefundInfoBean refundInfo;

    /**
     * 订单被取消的信息，如果被取消。
     */
    private CancelInfoBean cancelInfo;

    public OrderDetailBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d3bec3b0515d688b28b8749c997a849", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d3bec3b0515d688b28b8749c997a849", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stays null unless setRefundInfo is called, so callers must check for null before reading it.
     */
    public RefundInfoBean getRefundInfo() {
        return this.refundInfo;
    }

    public void setRefundInfo(RefundInfoBean refundInfo) {
        this.refundInfo = refundInfo;
    }

    /**
     * Stays null unless setCancelInfo is called, which matches the field's note that it is filled
     * only for a cancelled order.
     */
    public CancelInfoBean getCancelInfo() {
        return this.cancelInfo;
    }

    public void setCancelInfo(CancelInfoBean cancelInfo) {
        this.cancelInfo = cancelInfo;
    }
}
