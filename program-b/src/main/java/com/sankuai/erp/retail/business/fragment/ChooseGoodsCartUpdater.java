/*
 * Hands each emitted Cart to ChooseGoodsCardFragment.updateCart, the same target
 * ChooseGoodsCartConsumer uses, so either class can subscribe to a cart stream with the same
 * effect.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.Cart;

public final class ChooseGoodsCartUpdater implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChooseGoodsCardFragment fragment;

    public ChooseGoodsCartUpdater(ChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object t) {
        // If PatchProxy finds a patch for call, accessDispatch runs it and the early return keeps
        // updateCart from running as well.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "efdace7e6d3ee3b7499a13ec4e2fad64", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "efdace7e6d3ee3b7499a13ec4e2fad64", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        fragment.updateCart((Cart) t);
    }
}
