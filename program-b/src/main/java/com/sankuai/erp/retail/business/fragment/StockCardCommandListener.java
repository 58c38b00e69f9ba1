/*
 * Relays each ElementListener pushed through a CommandChannel to onRefreshCommand on the
 * StockChooseGoodsCardFragment it holds, with the call first offered to a Robust patch. The
 * listener adds no logic or state beyond the fragment reference.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class StockCardCommandListener implements CommandChannel.ItemConsumer {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is the one target for every accepted item. It is set once in the constructor and never
     * replaced.
     */
    private final StockChooseGoodsCardFragment fragment;

    public StockCardCommandListener(StockChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.sankuai.erp.base.platform.viewmodel.command.CommandChannel.ItemConsumer
    public void accept(CommandChannel.ElementListener elementListener) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{elementListener}, this, changeRedirect, false, "b28c5b709f59f550c75789451669d299", 4611686018427387904L, new Class[]{CommandChannel.ElementListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{elementListener}, this, changeRedirect, false, "b28c5b709f59f550c75789451669d299", new Class[]{CommandChannel.ElementListener.class}, Void.TYPE);
        } else {
            // The ElementListener is passed through unchanged and without a cast, since accept
            // already receives it with its declared type.
            this.fragment.onRefreshCommand(elementListener);
        }
    }
}
