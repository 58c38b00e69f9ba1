/*
 * Pushes each list emitted by an observed lifecycle source into an OverStockAdapter as its rules;
 * create wraps an adapter in a new observer, and onChanged forwards every value to setRules.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.adapter.OverStockAdapter;

import java.util.List;

public final class OverStockListObserver implements Observer {
    /**
     * While this is null or unsupported for a method, that method runs its own body; otherwise
     * PatchProxy.accessDispatch runs in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OverStockAdapter adapter;

    public OverStockListObserver(OverStockAdapter adapter) {
        this.adapter = adapter;
    }

    public static Observer create(OverStockAdapter adapter) {
        // Without a supported redirect, this returns a new observer bound to adapter.
        return PatchProxy.isSupport(new Object[]{adapter}, null, changeQuickRedirect, true, "0b15e0877e579bc7bc3cd29ce5636aa7", 4611686018427387904L, new Class[]{OverStockAdapter.class}, Observer.class) ? (Observer) PatchProxy.accessDispatch(new Object[]{adapter}, null, changeQuickRedirect, true, "0b15e0877e579bc7bc3cd29ce5636aa7", new Class[]{OverStockAdapter.class}, Observer.class) : new OverStockListObserver(adapter);
    }

    @Override
    public void onChanged(Object rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, "57c7cf574dab9d2bb32e82ad04b20a5f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, false, "57c7cf574dab9d2bb32e82ad04b20a5f", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A null value reaches setRules as null; a value that is not a List throws
            // ClassCastException.
            adapter.setRules((List) rules);
        }
    }
}
