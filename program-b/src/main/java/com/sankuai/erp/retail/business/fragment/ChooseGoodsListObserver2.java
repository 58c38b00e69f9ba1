/*
 * Observer that passes each emitted value, cast to a raw List, to the fragment's showCards.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ChooseGoodsListObserver2 implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference; the fragment stays reachable while this observer is attached.
     */
    private final AbstractChooseGoodsCardFragment fragment;

    public ChooseGoodsListObserver2(AbstractChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, ChooseGoodsListObserver2.patchRedirect, false, "9a4cf66f3b152c98d536e91470a15431", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, ChooseGoodsListObserver2.patchRedirect, false, "9a4cf66f3b152c98d536e91470a15431", new Class[]{Object.class},
                    Void.TYPE);
            return;
        }
        // Only the List type is checked here; elements are passed through unchecked, and a value
        // that is not a List throws ClassCastException.
        this.fragment.showCards(((List)value));
    }
}
