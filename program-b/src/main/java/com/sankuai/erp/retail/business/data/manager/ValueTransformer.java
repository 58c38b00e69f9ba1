/*
 * Tests each emitted value with CartManager2.isCart and returns that answer, so a stream can tell
 * cart values apart before they are converted. The function holds no state, so one instance built
 * in the static block is shared.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 判断是否为Cart类型
 */
public final class ValueTransformer implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Func1 instance;

    static {
        // When a Robust redirect claims this initializer, it runs in place of construction and
        // instance stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "532e1bd4e23d25df4ea5f31ad8ab7e7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "532e1bd4e23d25df4ea5f31ad8ab7e7c", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ValueTransformer();
        }
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "294856bdf6a00c2257a0ff05da5db031", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            // A claimed call returns the redirect's result in place of the isCart answer.
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "294856bdf6a00c2257a0ff05da5db031", new Class[]{Object.class}, Object.class);
        }
        return CartManager2.isCart(o);
    }
}
