/*
 * Observer that passes each emitted value, cast to a raw List, to the fragment's showCategories;
 * it differs from ChooseGoodsListObserver2 only in the fragment method it calls.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ChooseGoodsListLoadObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference keeping the fragment reachable while this observer is registered.
     */
    private final AbstractChooseGoodsCardFragment fragment;

    public ChooseGoodsListLoadObserver(AbstractChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, ChooseGoodsListLoadObserver.patchRedirect, false, "ceda2b189576c6510ae0fc74dc376387", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, ChooseGoodsListLoadObserver.patchRedirect, false, "ceda2b189576c6510ae0fc74dc376387", new Class[]{Object.class},
                    Void.TYPE);
            return;
        }
        // The cast checks only that the value is a List, not its element type; a non-List value
        // throws ClassCastException.
        this.fragment.showCategories(((List)value));
    }
}
