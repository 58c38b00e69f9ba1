/*
 * Bridges a CommandChannel's LiveData to an ItemConsumer: each change is cast to a List and handed
 * back to the owning channel's replayTo.
 */
package com.sankuai.erp.base.platform.viewmodel.command;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class CommandObserver implements Observer {
    public static ChangeQuickRedirect quickRedirect;
    private final CommandChannel.ItemConsumer listener;
    private final CommandChannel owner;

    public CommandObserver(CommandChannel commandChannel, CommandChannel.ItemConsumer itemConsumer) {
        this.owner = commandChannel;
        this.listener = itemConsumer;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object commands) {
        if (PatchProxy.isSupport(new Object[]{commands}, this, quickRedirect, false, "28d4a84d349ec6d7dc71a9a9057ceccb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commands}, this, quickRedirect, false, "28d4a84d349ec6d7dc71a9a9057ceccb", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The null published after each add casts without error and makes replayTo do nothing;
            // a value that is not a List would throw ClassCastException here.
            this.owner.replayTo(this.listener, (List) commands);
        }
    }
}
