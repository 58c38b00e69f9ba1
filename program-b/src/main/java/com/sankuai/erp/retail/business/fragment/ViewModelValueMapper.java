/*
 * A stateless CollectionUtils.Mapper that maps each ComboPayItemViewModel to the result of its
 * getValue, shared through a single INSTANCE built at class initialization.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.viewmodel.ComboPayItemViewModel;

public final class ViewModelValueMapper implements CollectionUtils.Mapper {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static block below. It is null when the patched branch handles
     * initialization.
     */
    public static final CollectionUtils.Mapper INSTANCE;

    static {
        // Class initialization has its own patch check. On the patched path, the constructor is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2f3e3813771594daec89a5baa8d571ea",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2f3e3813771594daec89a5baa8d571ea",
                    new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new ViewModelValueMapper();
        }
    }

    @Override
    public Object map(Object t) {
        // Unlike the void callbacks in this package, the patched path here returns the result of
        // accessDispatch, and that result becomes the mapped value.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "2c95d24fe34f5e519920b3163ec9519c",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false,
                    "2c95d24fe34f5e519920b3163ec9519c", new Class[]{Object.class}, Object.class);
        }
        // Each element must be a ComboPayItemViewModel. A null element throws NullPointerException
        // on getValue, and another type throws ClassCastException.
        return ((ComboPayItemViewModel) t).getValue();
    }
}
