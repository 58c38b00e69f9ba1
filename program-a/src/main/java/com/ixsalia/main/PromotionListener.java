package com.ixsalia.main;

import com.ixsalia.entity.PromotionResult;
import com.ixsalia.promotion.edit.PromotionDataLoader;
import com.ixsalia.util.ToastUtil;

/**
 * 监听促销返回响应
 */
class PromotionListener implements PromotionDataLoader.LoadCallback {

    final PosActivity posActivity;

    PromotionListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onPromotionLoaded(PromotionResult posActivityPromotionEntity) {
        try {
            // Null results and results that arrive after the activity has finished are dropped.
            if (posActivityPromotionEntity == null || ToastUtil.isActivityFinished(posActivity)) {
                return;
            }
            // Stored before it is applied, so the entity is kept even if setPromotionResult throws.
            // The catch only logs.
            posActivity.posActivityPromotionEntity = posActivityPromotionEntity;
            posActivity.selectedAdapter.setPromotionResult(posActivityPromotionEntity);
        } catch (Exception e) {
            posActivity.printErrorMessage(e);
        }
    }

    @Override
    public void onNoPromotion() {
        // nothing to be handled yet
    }
}
