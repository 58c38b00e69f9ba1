/*
 * Forwards each click on the view it is attached to, with that view, to
 * PromotionCreateManagerFragment.onCloseClicked on the fragment given at construction.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.view.View;

/**
 * 营销活动点击监听
 *
 */
public final class PromotionManagerClickListener implements View.OnClickListener {
    private final PromotionCreateManagerFragment manager;

    public PromotionManagerClickListener(PromotionCreateManagerFragment manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.onCloseClicked(v);
    }
}
