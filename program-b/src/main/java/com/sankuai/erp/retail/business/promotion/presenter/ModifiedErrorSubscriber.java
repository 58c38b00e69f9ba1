/*
 * Logs failures from the promotion-modified event stream: PromotionListPresenter pairs a new
 * PromotionModifiedSubscriber with the shared instance here, and each Throwable delivered goes to
 * Logger.logError.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ModifiedErrorSubscriber implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Shared by all modification subscriptions and created once at class load; it stays null when
     * the static block's PatchProxy branch is taken instead.
     */
    public static final Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "0757fa8d383b1166376c375f0d8056f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "0757fa8d383b1166376c375f0d8056f9", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ModifiedErrorSubscriber();
        }
    }

    @Override
    public void call(Object exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, redirect, false, "94d51728d23f3a524b683aef619bf951", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, redirect, false, "94d51728d23f3a524b683aef619bf951", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-Throwable argument throws ClassCastException at this cast, so the error is
            // never logged.
            Logger.logError((Throwable) exception);
        }
    }
}
