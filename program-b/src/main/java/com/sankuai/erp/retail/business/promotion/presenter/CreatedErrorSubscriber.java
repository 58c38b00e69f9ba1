/*
 * Logs failures from the promotion-created event stream: PromotionListPresenter pairs a new
 * PromotionCreatedSubscriber with the shared instance here, and each Throwable delivered is passed
 * to Logger.logError.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class CreatedErrorSubscriber implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Single shared handler built once in the static block; it is left null only when that block's
     * PatchProxy branch runs in place of construction.
     */
    public static final Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "505135fa9ea570a17cec694148a44351", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "505135fa9ea570a17cec694148a44351", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new CreatedErrorSubscriber();
        }
    }

    @Override
    public void call(Object exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, redirect, false, "3f1ff33697e3c7b0a23d48927d7b817f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, redirect, false, "3f1ff33697e3c7b0a23d48927d7b817f", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The argument must be a Throwable; any other object makes this cast throw
            // ClassCastException before anything is logged.
            Logger.logError((Throwable) exception);
        }
    }
}
