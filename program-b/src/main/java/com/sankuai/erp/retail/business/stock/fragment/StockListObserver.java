/*
 * Forwards each list emitted by an observed lifecycle source to a StockCartAdapter through
 * setAlarms; create builds a new observer around a given adapter, and onChanged hands over every
 * value.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.adapter.StockCartAdapter;

import java.util.List;

public final class StockListObserver implements Observer {
    /**
     * While this is null or reports no support, each method here runs its own body rather than
     * PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StockCartAdapter adapter;

    public StockListObserver(StockCartAdapter adapter) {
        this.adapter = adapter;
    }

    public static Observer create(StockCartAdapter adapter) {
        // With no supported redirect, the result is a new StockListObserver holding adapter.
        return PatchProxy.isSupport(new Object[]{adapter}, null, changeQuickRedirect, true, "3771651d1d326b27055abdb53ad8e3ae", 4611686018427387904L, new Class[]{StockCartAdapter.class}, Observer.class) ? (Observer) PatchProxy.accessDispatch(new Object[]{adapter}, null, changeQuickRedirect, true, "3771651d1d326b27055abdb53ad8e3ae", new Class[]{StockCartAdapter.class}, Observer.class) : new StockListObserver(adapter);
    }

    @Override
    public void onChanged(Object alarms) {
        if (PatchProxy.isSupport(new Object[]{alarms}, this, changeQuickRedirect, false, "52de0f15de61c253e5320e5d997affcb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{alarms}, this, changeQuickRedirect, false, "52de0f15de61c253e5320e5d997affcb", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Null reaches setAlarms as null; any value that is not a List throws
            // ClassCastException.
            adapter.setAlarms((List) alarms);
        }
    }
}
