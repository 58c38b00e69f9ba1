/*
 * Rx error Action1 that passes each emitted Throwable, plus a weak reference captured at
 * construction, to ScaleManager.onReplaceFailure.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ScaleFailureConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only a weak link, so this consumer does not on its own keep the referent from being
     * collected.
     */
    private final WeakReference viewRef;

    public ScaleFailureConsumer(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "05c5431121a4194c755fe8ac9086a597", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "05c5431121a4194c755fe8ac9086a597", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast requires a Throwable. Other types throw ClassCastException before
        // onReplaceFailure runs.
        ScaleManager.onReplaceFailure(this.viewRef, (Throwable) t);
    }
}
