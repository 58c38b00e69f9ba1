/*
 * Observer that feeds each emitted value, cast to Integer, to the fragment's updatePageIndicator.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChooseGoodsIntObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference; the fragment cannot be collected while this observer is still registered.
     */
    private final AbstractChooseGoodsCardFragment fragment;

    public ChooseGoodsIntObserver(AbstractChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, ChooseGoodsIntObserver.patchRedirect, false, "3edf4d3a720c65b3981080c496b64275", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, ChooseGoodsIntObserver.patchRedirect, false, "3edf4d3a720c65b3981080c496b64275", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-Integer emission fails here with ClassCastException, because the raw Observer type
        // leaves the cast unchecked at compile time.
        this.fragment.updatePageIndicator(((Integer)value));
    }
}
