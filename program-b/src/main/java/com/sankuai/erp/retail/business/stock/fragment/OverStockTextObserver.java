/*
 * Observer that turns each non-null String emitted by a lifecycle source into a switchFragment
 * call on the OverStockFragment given at construction.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OverStockTextObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, so the fragment stays reachable for as long as this observer is.
     */
    private final OverStockFragment overStockFragment;

    public OverStockTextObserver(OverStockFragment overStockFragment) {
        this.overStockFragment = overStockFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // When a supported redirect exists, the dispatched code replaces the whole body, null
        // check included.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f2eb3ec87114ac3586658a35525ae231", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f2eb3ec87114ac3586658a35525ae231", new Class[]{Object.class}, Void.TYPE);
        } else if (obj != null) {
            // The null that follows each destination is skipped. Other values must be String; any
            // other type throws ClassCastException.
            overStockFragment.switchFragment((String) obj);
        }
    }
}
