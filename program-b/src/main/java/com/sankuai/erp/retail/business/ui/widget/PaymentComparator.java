/*
 * Supplies one stateless comparator, paymentComparator, that ranks OrderPayment objects by their
 * pay type alone and leaves the ordering rule itself to PayTypeHelper.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;

import java.util.Comparator;

/**
 * Orders payments by pay type through PayTypeHelper.comparePayTypeOrder, as OrderDetailView's
 * pay list sorts them, so any change there changes every sort using this comparator.
 */
public final class PaymentComparator implements Comparator<OrderPayment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null if the static block's work is redirected; otherwise it holds the single instance built
     * below, shared by every caller.
     */
    public static final Comparator<OrderPayment> paymentComparator;

    static {
        // Stays null when a patch takes over the static initializer.
        Comparator<OrderPayment> comparator = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "208b97840f859084f4885c03e0510bb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "208b97840f859084f4885c03e0510bb2", new Class[0], Void.TYPE);
        } else {
            comparator = new PaymentComparator();
        }
        paymentComparator = comparator;
    }

    @Override
    public int compare(OrderPayment lhs, OrderPayment rhs) {
        // On a redirect the dispatched result comes back boxed and is unboxed to the int the
        // Comparator contract needs.
        if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "7c17c1ca5828f9791bc3cc85b529a5a8", 4611686018427387904L, new Class[]{Object.class, Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "7c17c1ca5828f9791bc3cc85b529a5a8", new Class[]{Object.class, Object.class}, Integer.TYPE)).intValue();
        }
        // Only the pay types take part, so payments whose pay types compare equal keep their
        // earlier relative order under a stable sort such as Collections.sort or List.sort.
        return PayTypeHelper.comparePayTypeOrder(lhs.getPayType(), rhs.getPayType());
    }
}
