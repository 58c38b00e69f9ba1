/*
 * Passes each item from a command channel to AbstractChooseGoodsCardViewModel.Callback2 by casting
 * it and running its call method. One shared INSTANCE is created when the class loads, and both
 * the static initializer and onItem first offer the call to the Robust PatchProxy.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class CardCommandAction implements CommandChannel.ElementListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static CommandChannel.ElementListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b17916a8ee463445a7bcbdcbc67d5d79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b17916a8ee463445a7bcbdcbc67d5d79", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CardCommandAction();
        }
    }

    @Override
    public void onItem(Object o) {
        // If a patch is registered through changeQuickRedirect, the patched body runs and the
        // return skips the cast below. Otherwise an item that is not a Callback2 throws
        // ClassCastException.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "4c8188c525968f74a7f7d46362a9d2c4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "4c8188c525968f74a7f7d46362a9d2c4", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((AbstractChooseGoodsCardViewModel.Callback2)o).call();
    }
}
