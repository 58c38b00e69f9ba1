/*
 * Connects the promotion-created event key to PromotionListPresenter: attachView registers one of
 * these, and each event is handed unchanged to onPromotionCreated, which reloads the per-status
 * promotion counts.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PromotionCreatedSubscriber implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Presenter passed in by attachView, the target of every forwarded event.
     */
    private final PromotionListPresenter presenter;

    public PromotionCreatedSubscriber(PromotionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "35c6e7b2931915bda3579355d39b6c30", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "35c6e7b2931915bda3579355d39b6c30", new Class[]{Object.class}, Void.TYPE);
        } else {
            presenter.onPromotionCreated(event);
        }
    }
}
