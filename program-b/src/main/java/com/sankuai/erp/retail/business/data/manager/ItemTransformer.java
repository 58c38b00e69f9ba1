/*
 * Maps each emitted value to a cart by passing it to CartManager2.asCart and returning that result
 * unchanged. The function holds no state, so one instance is built in the static block and shared
 * by every stream that uses it.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 转换为Cart类型
 */
public final class ItemTransformer implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Func1 instance;

    static {
        // When a Robust redirect claims this initializer, it runs in place of construction and
        // instance stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bbff895c0c8352f1ac9ac04ef8257e6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bbff895c0c8352f1ac9ac04ef8257e6d", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ItemTransformer();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object o) {
        // A redirect that claims the call supplies the return value itself, and asCart is not
        // reached.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "9d9895da8fc51588311eb4afe4b665bf", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "9d9895da8fc51588311eb4afe4b665bf", new Class[]{Object.class}, Object.class);
        }
        return CartManager2.asCart(o);
    }
}
