/*
 * Adapts View clicks the same way: each click is passed to the shared Listener together with the
 * source id fixed at construction, so one Listener can serve many views. The constructor and
 * onClick defer to PatchProxy.accessDispatch whenever PatchProxy.isSupport reports a registered
 * replacement.
 */
package com.sankuai.erp.retail.member.generated.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Listener mListener;
    public int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        if (PatchProxy.isSupport(new Object[]{listener, new Integer(sourceId)}, this, changeQuickRedirect, false, "3d0fd24935dc00f46f83ef95d308c259", 6917529027641081856L, new Class[]{Listener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Integer(sourceId)}, this, changeQuickRedirect, false, "3d0fd24935dc00f46f83ef95d308c259", new Class[]{Listener.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aae93e0a3ffe89553c4342100f5c93bd", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aae93e0a3ffe89553c4342100f5c93bd", new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is passed through as is; mSourceId is the only value that tells the
            // Listener which binding fired.
            this.mListener._internalCallbackOnClick(this.mSourceId, view);
        }
    }

    public interface Listener {
        void _internalCallbackOnClick(int i, View view);
    }
}
