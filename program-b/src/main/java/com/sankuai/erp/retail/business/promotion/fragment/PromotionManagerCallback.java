package com.sankuai.erp.retail.business.promotion.fragment;

import rx.functions.Action1;

/**
 * 营销活动callback
 *
 */
public final class PromotionManagerCallback implements Action1 {
    private final PromotionCreateManagerFragment manager;

    public PromotionManagerCallback(PromotionCreateManagerFragment manager) {
        this.manager = manager;
    }

    /**
     * This is a raw Action1, so any event object of any type goes to onClosePromotionEvent unchanged.
     */
    @Override
    public void call(Object event) {
        manager.onClosePromotionEvent(event);
    }
}
