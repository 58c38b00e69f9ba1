/*
 * Forwards each value emitted to this lifecycle Observer into the fragment's applyCheckedState,
 * cast to Boolean; when a patch is present it takes over and the fragment call is skipped.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChooseGoodsBooleanObserver implements
        Observer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference, so the fragment stays reachable for as long as this observer is
     * registered.
     */
    private final AbstractChooseGoodsCardFragment fragment;

    public ChooseGoodsBooleanObserver(AbstractChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, ChooseGoodsBooleanObserver.patchRedirect, false, "4234b0ad6c71ee2aed1b79d9e3ebfbde", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, ChooseGoodsBooleanObserver.patchRedirect, false, "4234b0ad6c71ee2aed1b79d9e3ebfbde", new Class[]{Object.class},
                    Void.TYPE);
            return;
        }
        // The observer is raw-typed, so nothing checks this cast at compile time; a non-Boolean
        // value throws ClassCastException here.
        this.fragment.applyCheckedState(((Boolean)value));
    }
}
