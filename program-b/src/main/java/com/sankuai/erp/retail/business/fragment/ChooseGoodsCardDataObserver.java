/*
 * Watches lifecycle data and hands each new value, as an Integer, to
 * ChooseGoodsCardFragment.onCardTypeChanged, unless a patch intercepts the change.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChooseGoodsCardDataObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This fragment receives every change. It is bound at construction, so the observer is tied to
     * a single fragment.
     */
    private final ChooseGoodsCardFragment chooseGoodsCardFragment;

    public ChooseGoodsCardDataObserver(ChooseGoodsCardFragment chooseGoodsCardFragment) {
        this.chooseGoodsCardFragment = chooseGoodsCardFragment;
    }

    @Override
    public void onChanged(Object t) {
        // A supported patch receives the raw emitted object and replaces the forwarding below.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "a0d571941f12b005de25036bea50b836",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "a0d571941f12b005de25036bea50b836",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The observed data must carry Integer values. Any other type throws ClassCastException
        // here, while null passes the cast unchanged.
        chooseGoodsCardFragment.onCardTypeChanged((Integer) t);
    }
}
