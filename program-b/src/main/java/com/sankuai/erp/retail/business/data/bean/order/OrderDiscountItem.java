/*
 * One line of an order's discount breakdown: a display name, the discount as text, the same
 * discount as a raw long, and a flag marking the line as the total. Nothing keeps discount and
 * rawDiscount consistent; callers set both. The three-argument constructor delegates to the
 * four-argument one with isTotal false, and toString prints all four fields.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 订单优惠详情
 */
public class OrderDiscountItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 优惠详情名称
     */
    public String name;
    /**
     * 优惠总价
     */
    public String discount;
    /**
     * 优惠原始总价
     */
    public long rawDiscount;
    /**
     * 是否是总计
     */
    public boolean isTotal = false;

    /**
     * The boolean isTotal is handed to PatchProxy boxed as a Byte holding 1 or 0. When redirected,
     * no field is assigned here, so all keep their defaults, including isTotal false.
     */
    public OrderDiscountItem(String name, String discount, long rawDiscount, boolean isTotal) {
        if (PatchProxy.isSupport(new Object[]{name, discount, new Long(rawDiscount), new Byte(isTotal ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "8a4e3365fbde5581b1247b5fb2cd5ab0", 6917529027641081856L, new Class[]{String.class, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, discount, new Long(rawDiscount), new Byte(isTotal ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "8a4e3365fbde5581b1247b5fb2cd5ab0", new Class[]{String.class, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.name = name;
        this.discount = discount;
        this.rawDiscount = rawDiscount;
        this.isTotal = isTotal;
    }

    /**
     * Shorthand for a non-total line. this(...) runs first, so all four fields are already
     * assigned, with isTotal false, before the PatchProxy check below; a redirect here cannot undo
     * those assignments.
     */
    public OrderDiscountItem(String name, String discount, long rawDiscount) {
        this(name, discount, rawDiscount, false);
        if (PatchProxy.isSupport(new Object[]{name, discount, new Long(rawDiscount)}, this, changeQuickRedirect, false, "6d5a3098f7049aaa98f1af9a4597b7d9", 6917529027641081856L, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, discount, new Long(rawDiscount)}, this, changeQuickRedirect, false, "6d5a3098f7049aaa98f1af9a4597b7d9", new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d794f1946132a75470330ba459462e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d794f1946132a75470330ba459462e", new Class[0], String.class);
        }
        // For example, name "Member", discount "-5.00", rawDiscount 500 and isTotal false give
        // OrderDiscountItem{name='Member', discount='-5.00', rawDiscount=500, isTotal=false}; a
        // null name prints as 'null'.
        return "OrderDiscountItem{" +
                "name='" + name + '\'' +
                ", discount='" + discount + '\'' +
                ", rawDiscount=" + rawDiscount +
                ", isTotal=" + isTotal +
                '}';
    }
}
