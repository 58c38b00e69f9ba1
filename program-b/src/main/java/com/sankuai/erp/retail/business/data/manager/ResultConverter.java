/*
 * Converts each emitted value to a list by delegating to CartManager2.asList and returning that
 * result unchanged. The function holds no state, so one instance is built in the static block and
 * shared by every stream that uses it.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 转换为列表类型
 */
public final class ResultConverter implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Func1 instance;

    static {
        // When a Robust redirect claims this initializer, it runs in place of construction and
        // instance stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8eb274a36886109b6f2b26a0756b2cb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8eb274a36886109b6f2b26a0756b2cb9", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ResultConverter();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call(Object o) {
        // A redirect that claims the call supplies the return value itself, and asList is not
        // reached.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f32b2a5ac60956fc4f9d9cbeab5c68d5", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f32b2a5ac60956fc4f9d9cbeab5c68d5", new Class[]{Object.class}, Object.class);
        }
        return CartManager2.asList(o);
    }
}
