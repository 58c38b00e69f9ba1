/*
 * Logs failures from the promotion-deleted event stream: PromotionListPresenter pairs a new
 * PromotionDeletedSubscriber with the shared instance here, and each Throwable delivered is handed
 * to Logger.logError.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class DeletedErrorSubscriber implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * One handler reused by every deletion subscription; it ends up null only if PatchProxy
     * reports a replacement for the static initializer.
     */
    public static final Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "24477ee3cf16114ada6bff2f18e33616", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "24477ee3cf16114ada6bff2f18e33616", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new DeletedErrorSubscriber();
        }
    }

    @Override
    public void call(Object exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, redirect, false, "ca6d35f1916767a8eca01029cf9f4dc4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, redirect, false, "ca6d35f1916767a8eca01029cf9f4dc4", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Only Throwable arguments work here; a different object type fails this cast with
            // ClassCastException and nothing is logged.
            Logger.logError((Throwable) exception);
        }
    }
}
