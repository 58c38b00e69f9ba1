/*
 * Holds one payment method's line on a settlement: its type code, display name, amount paid,
 * payment category and how many orders used it. It is Serializable, and its @Expose fields are the
 * ones Gson reads and writes when built to honor that annotation. The constructor and setPayed
 * first ask the Robust PatchProxy whether a replacement is registered through changeQuickRedirect
 * and, if one is, hand the call to it.
 */
package com.sankuai.erp.retail.business.data.bean.rota;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 结算单 - 不同支付方式的支付信息
 */
public class RotaCashBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1464208285558864827L;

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
     * 支付方式类别
     */
    @Expose
    private int paymentType;

    /**
     * 该支付方式的对应的订单数量
     */
    @Expose
    private int orderNum;

    public RotaCashBean() {
        // A registered patch runs in place of this empty body; construction finishes normally
        // either way, because nothing follows the dispatch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92bcc1017ca829d749309cfcbdd9eab4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92bcc1017ca829d749309cfcbdd9eab4", new Class[0], Void.TYPE);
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
        // The amount is boxed into the argument array so the patch receives it. The early return
        // means a patched call leaves the field as it was unless the patch sets it.
        if (PatchProxy.isSupport(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "dabcfa6d031a728f1a413d4af0ec312c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "dabcfa6d031a728f1a413d4af0ec312c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Reached only when no patch handled the call; the value is stored as given, with no range
        // check.
        this.payed = payed;
    }

    public int getPaymentType() {
        return paymentType;
    }

    /**
     * Kept apart from payType; nothing in this class links the two codes.
     */
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
