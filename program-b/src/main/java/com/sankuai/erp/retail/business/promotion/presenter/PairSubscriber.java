/*
 * Forwards each event it receives to PromotionPresenter2.showGoods as an android.util.Pair; the
 * presenter is fixed at construction, and the handler is skipped in favour of accessDispatch when
 * PatchProxy reports a replacement for call.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PairSubscriber implements Action1 {
    public static ChangeQuickRedirect redirect;
    private final PromotionPresenter2 presenter;

    public PairSubscriber(PromotionPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "08c8558ce90cc7cc82b406c4e14e3b57", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "08c8558ce90cc7cc82b406c4e14e3b57", new Class[]{Object.class}, Void.TYPE);
        } else {
            // An event that is not a Pair fails here with ClassCastException.
            presenter.showGoods((Pair) event);
        }
    }
}
