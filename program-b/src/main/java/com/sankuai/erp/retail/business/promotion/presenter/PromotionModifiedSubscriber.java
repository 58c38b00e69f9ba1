/*
 * Connects the promotion-modified event key to PromotionListPresenter: attachView registers one of
 * these, and each event is passed unchanged to onPromotionModified, which reloads the per-status
 * promotion counts.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PromotionModifiedSubscriber implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Presenter given by attachView; every modification event is forwarded to it.
     */
    private final PromotionListPresenter presenter;

    public PromotionModifiedSubscriber(PromotionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "00259b4c85e68ae8409d9a189b6562fe", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "00259b4c85e68ae8409d9a189b6562fe", new Class[]{Object.class}, Void.TYPE);
        } else {
            presenter.onPromotionModified(event);
        }
    }
}
