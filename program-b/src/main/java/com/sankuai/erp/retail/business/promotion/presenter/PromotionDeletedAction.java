/*
 * Forwards each promotion-deleted bus event to the presenter's onPromotionDeleted, which reloads
 * the list; the payload passes through unchanged and is ignored there.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import rx.functions.Action1;

/**
 * 描述：删除促销活动后刷新列表
 */
public final class PromotionDeletedAction implements Action1<Object> {

    private final PromotionPresenter3 presenter;

    public PromotionDeletedAction(PromotionPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object position) {
        presenter.onPromotionDeleted(position);
    }
}
