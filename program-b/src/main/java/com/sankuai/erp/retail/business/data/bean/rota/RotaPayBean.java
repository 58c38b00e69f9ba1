/*
 * Carries one payment method's figures for an order: type code, name, amount paid and order count.
 * It has the same fields as the settlement payment bean except the payment category. Gson handles
 * the @Expose fields. The constructor and setPayed go through Robust's PatchProxy when a patch is
 * registered on changeQuickRedirect.
 */
package com.sankuai.erp.retail.business.data.bean.rota;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 订单支付信息
 */
public class RotaPayBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 7883245250284502907L;

    /**
     * 支付方式类型
     */
    @Expose
    private int payType;
    /**
     * 支付方式名称
     */
    @Expose
    private String payName;
    /**
     * 支付金额
     */
    @Expose
    private long payed;

    /**
     * 该支付方式的对应的订单数量
     */
    @Expose
    private int orderNum;

    public RotaPayBean() {
        // Whether or not a patch runs here, the object is still built, since the dispatch is the
        // whole body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e56c2915b6c3476dbe165650f9276ea", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e56c2915b6c3476dbe165650f9276ea", new Class[0], Void.TYPE);
        }
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public long getPayed() {
        return payed;
    }

    public void setPayed(long payed) {
        // A patch gets the boxed amount and replaces the rest of the method; after the return,
        // payed keeps its old value unless the patch sets it.
        if (PatchProxy.isSupport(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "42117dcfc3e670aa92d0240f25cc014c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "42117dcfc3e670aa92d0240f25cc014c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Only the unpatched path writes the field, storing any long, including zero or negative.
        this.payed = payed;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * Stored without checks, so zero or negative counts pass through unchanged.
     */
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
