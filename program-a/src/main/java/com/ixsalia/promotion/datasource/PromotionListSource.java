/*
 * Declares a single read that returns every promotion as a list.
 */
package com.ixsalia.promotion.datasource;

import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.ArrayList;

public interface PromotionListSource {
    ArrayList<PromotionEntity> getAllPromotions();
}
