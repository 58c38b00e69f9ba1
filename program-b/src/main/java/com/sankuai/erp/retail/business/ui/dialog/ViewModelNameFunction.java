/*
 * Mapper for CollectionUtils.map that turns each PayItemViewModel into the result of its copy()
 * method. CheckoutPaymentHelper.show maps its incoming items with INSTANCE before opening the
 * payment dialog, so the dialog's later writes and sorting act on these results.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public final class ViewModelNameFunction implements CollectionUtils.Mapper
{
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Single stateless instance, shared by every map call that uses it.
     */
    public static final CollectionUtils.Mapper INSTANCE;

    static {
        CollectionUtils.Mapper instance = null;
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "78e5ed4dfa01d4a06fa3b042af0b606c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "78e5ed4dfa01d4a06fa3b042af0b606c", new Class[0], Void.TYPE);
        }
        else {
            instance = new ViewModelNameFunction();
        }
        INSTANCE = instance;
    }

    public ViewModelNameFunction() {
    }

    @Override
    public Object apply(Object item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "0327659cf0177d61b76d0a6e64a16d79", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "0327659cf0177d61b76d0a6e64a16d79", new Class[]{Object.class}, Object.class);
        }
        // An input that is not a PayItemViewModel fails here with ClassCastException.
        return ((PayItemViewModel) item).copy();
    }
}
