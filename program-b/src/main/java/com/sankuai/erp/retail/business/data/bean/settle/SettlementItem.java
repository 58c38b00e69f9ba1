/*
 * Carries the result of a settlement calculation: the amount due, the cart it was computed from
 * and the order discounts applied. The constructor and toString each ask PatchProxy first whether
 * an installed patch replaces them. Unpatched, the constructor does nothing and toString joins the
 * three fields into one line.
 */
package com.sankuai.erp.retail.business.data.bean.settle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;

import java.io.Serializable;
import java.util.List;

/**
 * 结算计算结果的bean
 */
public class SettlementItem implements Serializable {
    /**
     * Patch hook that PatchProxy consults on each call below; while no patch is installed the
     * normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 应收
     */
    public long dueCharges;

    public Cart cart;
    public List<OrderDiscountItem> discountItems;

    public SettlementItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5093323be92ef20416c8689686860ac", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5093323be92ef20416c8689686860ac", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        // Unpatched, a null cart or discount list prints as "null" through string concatenation,
        // and a non-null list prints through its own toString.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93094dd84233ec671f64b4992cb2ed4e", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93094dd84233ec671f64b4992cb2ed4e", new Class[0], String.class) : "SettlementItem{dueCharges=" + this.dueCharges + ", cart=" + this.cart + ", discountItems=" + this.discountItems + '}';
    }
}
