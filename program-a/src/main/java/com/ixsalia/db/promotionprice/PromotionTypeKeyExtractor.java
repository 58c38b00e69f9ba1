/*
 * Supplies each promotion's type as the key for CollectionFilter operations that take a
 * KeyExtractor.
 */
package com.ixsalia.db.promotionprice;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.util.toast.CollectionFilter;

final class PromotionTypeKeyExtractor implements CollectionFilter.KeyExtractor<Integer, PromotionEntity> {
    @Override
    public Integer extract(PromotionEntity promotionEntity) {
        return promotionEntity.getPromotionType();
    }
}
