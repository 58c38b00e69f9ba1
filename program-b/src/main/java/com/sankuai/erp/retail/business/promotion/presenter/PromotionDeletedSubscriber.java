/*
 * Connects the promotion-deleted event key to PromotionListPresenter: attachView registers one of
 * these, and each event goes unchanged to onPromotionDeleted, which reloads the per-status
 * promotion counts.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PromotionDeletedSubscriber implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Presenter supplied by attachView; it receives every deletion event this subscriber sees.
     */
    private final PromotionListPresenter presenter;

    public PromotionDeletedSubscriber(PromotionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "0f5943115427d5425a99a6e2fa423d94", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "0f5943115427d5425a99a6e2fa423d94", new Class[]{Object.class}, Void.TYPE);
        } else {
            presenter.onPromotionDeleted(event);
        }
    }
}
