/*
 * Raw Comparator that orders PayItemViewModel objects by pay type. It delegates to
 * CheckoutPaymentHelper.compareViewModels, which ranks types by their place in
 * PayTypeHelper.sortedPayTypeIds. CheckoutPaymentHelper.buildDescription passes INSTANCE to
 * Collections.sort to order the items it lists.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.util.Comparator;

public final class ViewModelComparator2 implements Comparator
{
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Single stateless instance shared by every sort that uses this ordering.
     */
    public static final Comparator INSTANCE;

    static {
        Comparator instance = null;
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "544a7d3e6818e2471be5d08af82b995e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "544a7d3e6818e2471be5d08af82b995e", new Class[0], Void.TYPE);
        }
        else {
            instance = new ViewModelComparator2();
        }
        INSTANCE = instance;
    }

    public ViewModelComparator2() {
    }

    @Override
    public int compare(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, quickRedirect, false, "b8c95b68af49e4e36695dd174e2ac81f", 4611686018427387904L, new Class[]{Object.class, Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, quickRedirect, false, "b8c95b68af49e4e36695dd174e2ac81f", new Class[]{Object.class, Object.class}, Integer.TYPE)).intValue();
        }
        // Both arguments must be PayItemViewModel; anything else fails here with
        // ClassCastException.
        return CheckoutPaymentHelper.compareViewModels((PayItemViewModel) first, (PayItemViewModel) second);
    }
}
