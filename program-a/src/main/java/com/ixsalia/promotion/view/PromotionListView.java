/*
 * Callbacks for a promotion list screen: toggle the empty state and append a batch of promotions.
 */
package com.ixsalia.promotion.view;

import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.ArrayList;

public interface PromotionListView {

    void showHideNoData(boolean show);

    void addDataAll(ArrayList<PromotionEntity> promotionEntities);
}
