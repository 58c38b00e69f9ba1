/*
 * Tests each emitted value with CartManager2.isList and returns that answer, so a stream can tell
 * list values apart before they are converted. The function holds no state, so one instance built
 * in the static block is shared.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 判断是否为列表类型
 */
public final class ResultMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Func1 instance;

    static {
        // When a Robust redirect claims this initializer, it runs in place of construction and
        // instance is left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1edb71b3e1490dca970c528a5b84aabb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1edb71b3e1490dca970c528a5b84aabb", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ResultMapper();
        }
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b564aeafb70c79470fe48097fbdd9859", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            // A claimed call returns the redirect's result in place of the isList answer.
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b564aeafb70c79470fe48097fbdd9859", new Class[]{Object.class}, Object.class);
        }
        return CartManager2.isList(o);
    }
}
