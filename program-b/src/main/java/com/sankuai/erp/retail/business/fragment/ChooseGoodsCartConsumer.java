/*
 * Passes each Cart emitted to this RxJava subscriber to ChooseGoodsCardFragment.updateCart, unless
 * a PatchProxy patch handles the call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.Cart;

public final class ChooseGoodsCartConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChooseGoodsCardFragment fragment;

    public ChooseGoodsCartConsumer(ChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "dc857206ae30513800da145b78274772", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "dc857206ae30513800da145b78274772", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Because the cast is unchecked, a non-Cart item throws ClassCastException here; a null
        // item reaches updateCart as null.
        fragment.updateCart((Cart) t);
    }
}
