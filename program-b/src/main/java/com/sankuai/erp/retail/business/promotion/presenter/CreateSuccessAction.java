/*
 * Forwards each create-promotion bus event to the presenter's onCreatePromotionSuccess, which
 * reloads the list; the payload passes through unchanged and is ignored there.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import rx.functions.Action1;

/**
 * 描述：新建促销活动后刷新列表
 */
public final class CreateSuccessAction implements Action1<Object> {

    private final PromotionPresenter3 presenter;

    public CreateSuccessAction(PromotionPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object position) {
        presenter.onCreatePromotionSuccess(position);
    }
}
