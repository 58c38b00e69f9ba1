/*
 * Runnable whose run method calls the static OrderOperateViewModel.postOrderUpdateEvent. It keeps
 * no state, so the one INSTANCE built at class load can be handed to any Runnable consumer as
 * often as needed.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Runnable INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aa8f6398f23df9e16de1ad5489b02d3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aa8f6398f23df9e16de1ad5489b02d3a", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new RefreshRunnable();
        }
    }

    @Override
    public void run() {
        // An installed patch runs instead of this method, and the return stops the event from
        // being posted a second time.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26c451b4c12ab1fd0c01a5d8030fa0b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26c451b4c12ab1fd0c01a5d8030fa0b6", new Class[0], Void.TYPE);
            return;
        }
        OrderOperateViewModel.postOrderUpdateEvent();
    }
}
