/*
 * Turns a View click into a call on a ClickHandler, passing the clicked view with the position
 * fixed at construction, so one handler can tell several views apart. Each method first checks
 * through PatchProxy whether a patch replaces it and, if so, returns after the patched code runs.
 */
package com.sankuai.erp.retail.business.generated.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClickListener implements View.OnClickListener {
    // Set by a Robust patch to redirect the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Invoked on each click without a null check, so it must be set when the listener is built.
     */
    public ClickHandler handler;
    /**
     * Stays the same for the listener's lifetime unless reassigned; a listener built with 2
     * reports 2 for every click.
     */
    public int position;

    public interface ClickHandler {
        void handleClick(int position, View view);
    }

    public ClickListener(ClickHandler clickHandler, int position) {
        Object[] args = {clickHandler, Integer.valueOf(position)};
        // A redirected constructor skips both assignments below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6456b8da7dbd67c3cded1f461c2f8edc", 6917529027641081856L, new Class[]{ClickHandler.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickHandler, Integer.valueOf(position)}, this, changeQuickRedirect, false, "6456b8da7dbd67c3cded1f461c2f8edc", new Class[]{ClickHandler.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.handler = clickHandler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7d764044edc4e4a4bd08328ee326298e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7d764044edc4e4a4bd08328ee326298e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.handler.handleClick(this.position, view);
    }
}
