/*
 * Orders PayTypeViewModel objects by delegating to OrderPayDialogManager.compareOrders. A single
 * shared instance is created in the static initializer and exposed through a public static field.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.Comparator;

/**
 * 描述: 排序时使用的对比对象
 */
public final class ViewModelComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static block. It stays null when the class-initialization redirect is
     * active, so any use of it must allow for null.
     */
    public static final Comparator comparator;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5a6ee88151a1c3e2345955d60c9f1af2",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "5a6ee88151a1c3e2345955d60c9f1af2", new Class[0], void.class);
            // 补丁生效时不创建实例
            comparator = null;
        } else {
            comparator = new ViewModelComparator();
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false,
                "4a993b362cdf46ae4bb6a34daefe00a6", 4611686018427387904L, new Class[]{Object.class, Object.class},
                int.class)) {
            // The dispatched result is unboxed from Integer, so a redirect must return a non-null
            // Integer or this line throws a NullPointerException.
            return (Integer) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false,
                    "4a993b362cdf46ae4bb6a34daefe00a6", new Class[]{Object.class, Object.class}, int.class);
        }
        // Only PayTypeViewModel instances may be compared; any other type throws
        // ClassCastException before compareOrders is reached.
        return OrderPayDialogManager.compareOrders((PayTypeViewModel) o1, (PayTypeViewModel) o2);
    }
}
