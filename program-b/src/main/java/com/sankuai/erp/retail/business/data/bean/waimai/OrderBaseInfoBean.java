/*
 * Holds an order's base information: ids for the order, tenant and store, status, amount, paid
 * state, order and pay times, customer count, business type and comment. OrderDetailBean carries
 * one as its order field. Each setter that takes a long first asks PatchProxy whether a patch
 * replaces it. If so, it runs the patch and returns without storing; otherwise it assigns. Getters
 * and the int and String setters have no hook, so apart from the constructor a patch can intercept
 * only the long setters.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderBaseInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    //订单id
    private long id;
    //租戶id
    private long tenantId;
    //门店id
    private long poiId;
    //订单状态
    private int status;
    //订单金额
    private long amount;
    //是否已支付
    private long payed;
    //下单时间
    private long orderTime;
    //支付时间
    private long payTime;
    //订单用户数量
    private int customerCount;
    //商户类型
    private int businessType;
    //订单备注
    private String comment;

    /**
     * Unpatched, the constructor leaves every number at zero and comment null, so an id of zero
     * may simply mean it was never set.
     */
    public OrderBaseInfoBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "991e84ff4e8605646c66d831da38cfbf", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "991e84ff4e8605646c66d831da38cfbf", new Class[0], Void.TYPE);
        }
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        // The argument is boxed into a Long to fit the Object[] array, and its Class entry is
        // Long.TYPE so the patch is matched against the primitive long signature. The same pattern
        // repeats in each long setter below.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "a4177c06b11e9a74821a55662c851007", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "a4177c06b11e9a74821a55662c851007", new Class[]{Long.TYPE}, Void.TYPE);
            // Returning here keeps the old id unless the patch itself writes the field.
            return;
        }
        this.id = id;
    }

    public long getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(long tenantId) {
        if (PatchProxy.isSupport(new Object[]{new Long(tenantId)}, this, changeQuickRedirect, false, "63eb89a51fdb0f40b85a79a06338a819", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tenantId)}, this, changeQuickRedirect, false, "63eb89a51fdb0f40b85a79a06338a819", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.tenantId = tenantId;
    }

    public long getPoiId() {
        return this.poiId;
    }

    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "af276c75fef8e988d5a264d8b586bc4c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "af276c75fef8e988d5a264d8b586bc4c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.poiId = poiId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAmount() {
        return this.amount;
    }

    public void setAmount(long amount) {
        // The amount is stored as given, with no sign or range check, so a negative value passes
        // through.
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, "eb277ad05f11fc06f5177204473b7c63", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, "eb277ad05f11fc06f5177204473b7c63", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.amount = amount;
    }

    /**
     * The paid state is a long rather than a boolean, and its values are given no meaning here.
     */
    public long getPayed() {
        return this.payed;
    }

    public void setPayed(long payed) {
        if (PatchProxy.isSupport(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "060357f62f3e456c220eb07d6dc8178e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(payed)}, this, changeQuickRedirect, false, "060357f62f3e456c220eb07d6dc8178e", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.payed = payed;
    }

    public long getOrderTime() {
        return this.orderTime;
    }

    public void setOrderTime(long orderTime) {
        // Times are stored as raw longs, with no unit conversion and no check that payTime follows
        // orderTime.
        if (PatchProxy.isSupport(new Object[]{new Long(orderTime)}, this, changeQuickRedirect, false, "2f845778c0511d034f7f46b97eb6c3ba", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(orderTime)}, this, changeQuickRedirect, false, "2f845778c0511d034f7f46b97eb6c3ba", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.orderTime = orderTime;
    }

    public long getPayTime() {
        return this.payTime;
    }

    public void setPayTime(long payTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(payTime)}, this, changeQuickRedirect, false, "00287f04600cf92934ce0b630d2790f4", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(payTime)}, this, changeQuickRedirect, false, "00287f04600cf92934ce0b630d2790f4", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.payTime = payTime;
    }

    public int getCustomerCount() {
        return this.customerCount;
    }

    /**
     * Int setters like this one skip PatchProxy and assign directly.
     */
    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public int getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        // Null is accepted and stored as it is.
        this.comment = comment;
    }
}
