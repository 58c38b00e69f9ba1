/*
 * Shared RxJava action with no state, so the one INSTANCE serves every subscriber. Each emitted
 * value goes to the static RotaFragment.onOpenMoneyBox rather than to any fragment instance.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RotaStaticConsumer implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;

    public static final Action1<Object> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "38defbc48d9940826c67162c501906c6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "38defbc48d9940826c67162c501906c6", new Class[0], void.class);
            // When a patch handles class initialization, INSTANCE is null and no consumer object
            // is created.
            INSTANCE = null;
        } else {
            INSTANCE = new RotaStaticConsumer();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "00f522a40923e7be481ad0e2ac76eb19", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "00f522a40923e7be481ad0e2ac76eb19", new Class[]{Object.class}, void.class);
            return;
        }
        // The target is static, so no fragment reference is needed and nothing is created per
        // subscription.
        RotaFragment.onOpenMoneyBox(o);
    }
}
