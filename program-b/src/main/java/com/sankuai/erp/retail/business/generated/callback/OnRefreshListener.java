/*
 * Bridges SwipeRefreshLayout's pull-to-refresh callback to a RefreshHandler. Because onRefresh
 * itself carries no arguments, the handler gets only the position stored at construction. As in
 * the other callback adapters, both methods defer to a patch when PatchProxy reports one, and
 * otherwise run their own body.
 */
package com.sankuai.erp.retail.business.generated.callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    // Set by a Robust patch to redirect the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;
    public RefreshHandler handler;
    /**
     * The only data the handler receives, so it alone distinguishes one refresh source from
     * another.
     */
    public int position;

    public interface RefreshHandler {
        void handleRefresh(int position);
    }

    public OnRefreshListener(RefreshHandler refreshHandler, int position) {
        Object[] args = {refreshHandler, Integer.valueOf(position)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6de7818a5f30cff5ad93b35d7b6d2534", 6917529027641081856L, new Class[]{RefreshHandler.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshHandler, Integer.valueOf(position)}, this, changeQuickRedirect, false, "6de7818a5f30cff5ad93b35d7b6d2534", new Class[]{RefreshHandler.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.handler = refreshHandler;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        // The array is empty to match the empty parameter-type array, since onRefresh takes no
        // parameters.
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b9f5394d135c368fbb0fe07d9e50cfc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9f5394d135c368fbb0fe07d9e50cfc3", new Class[0], Void.TYPE);
            return;
        }
        // Called without a null check, so the handler must have been given to the constructor.
        this.handler.handleRefresh(this.position);
    }
}
