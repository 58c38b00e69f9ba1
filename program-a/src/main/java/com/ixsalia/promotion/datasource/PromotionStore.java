/*
 * Declares write-side access to promotions: lookup by type, a conflict check against the original
 * entity, save, add and update, a product amount check, enable, disable and delete by id, and
 * close. The lookup, conflict check and the three write calls also take PromotionFlags.
 */
package com.ixsalia.promotion.datasource;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;

import java.util.ArrayList;

public interface PromotionStore {
    ArrayList<PromotionEntity> getPromotionsByType(int promotionType, PromotionFlags promotionFlags);
    boolean checkConflict(PromotionEntity promotionEntity, PromotionEntity originEntity, PromotionFlags promotionFlags);
    boolean savePromotion(PromotionEntity promotionEntity, PromotionFlags promotionFlags);
    boolean addPromotion(PromotionEntity promotionEntity, PromotionFlags promotionFlags);
    boolean updatePromotion(PromotionEntity promotionEntity, PromotionEntity savedEntity, PromotionFlags promotionFlags);
    boolean checkProductAmount(long[] ids, double v);
    void close();

    boolean delete(long id);

    boolean disablePromotion(long id);

    boolean enablePromotion(long id);
}
