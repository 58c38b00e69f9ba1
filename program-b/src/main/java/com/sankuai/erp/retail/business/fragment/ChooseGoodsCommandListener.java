/*
 * Acts as a CommandChannel item consumer that hands each ElementListener it receives to
 * ChooseGoodsCardFragment.onRefreshCommand.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class ChooseGoodsCommandListener implements CommandChannel.ItemConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never replaced, so every accept call reaches the same
     * fragment.
     */
    private final ChooseGoodsCardFragment fragment;

    public ChooseGoodsCommandListener(ChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(CommandChannel.ElementListener elementListener) {
        // A PatchProxy patch for accept runs in place of the forwarding and returns early.
        if (PatchProxy.isSupport(new Object[]{elementListener}, this, changeQuickRedirect, false, "bc38269e954c41d160ff0c5059fc8680", 4611686018427387904L, new Class[]{CommandChannel.ElementListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{elementListener}, this, changeQuickRedirect, false, "bc38269e954c41d160ff0c5059fc8680", new Class[]{CommandChannel.ElementListener.class}, Void.TYPE);
            return;
        }
        fragment.onRefreshCommand(elementListener);
    }
}
