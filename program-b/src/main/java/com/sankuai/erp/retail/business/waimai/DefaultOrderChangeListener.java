/*
 * Supplies the fallback order-change listener that WaimaiPollingService installs when it is built:
 * one shared instance whose callback forwards to the service's static refreshWaimaiTab.
 */
package com.sankuai.erp.retail.business.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 默认外卖订单监听处理器.
 *
 */

public final class DefaultOrderChangeListener implements WaimaiPollingService.OrderChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static WaimaiPollingService.OrderChangeListener INSTANCE;

    static {
        // Unless a patch takes over class setup, this creates the single instance. The static
        // field keeps it strongly reachable, so the WeakReference the polling service wraps around
        // it is not cleared by garbage collection.
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "022f369d3fa53cc04a733a242f0e44e2", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "022f369d3fa53cc04a733a242f0e44e2", new Class[]{}, Void.TYPE);
        } else {
            INSTANCE = new DefaultOrderChangeListener();
        }
    }

    @Override
    public void onOrdersChanged() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9eed45e731112066749e48d5e90c1738", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9eed45e731112066749e48d5e90c1738", new Class[]{}, Void.TYPE);
        } else {
            WaimaiPollingService.refreshWaimaiTab();
        }
    }
}
