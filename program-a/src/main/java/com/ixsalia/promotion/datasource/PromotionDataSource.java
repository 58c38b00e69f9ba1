/*
 * Declares read access to promotions. It can return the full promotion list, or the promotion
 * found for one product id and type at a given price, count and member. It can also return the
 * products tied to a product and promotion type, and report whether any product promotion exists.
 */
package com.ixsalia.promotion.datasource;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.ProductPromotionEntity;

import java.util.ArrayList;

public interface PromotionDataSource {

    ArrayList<PromotionEntity> getAllPromotions();

    PosActivityProductPromotionEntity findProductPromotion(long id,
                                                           long promotionType,
                                                           double nProductPrice,
                                                           double nProductCount,
                                                           VipEntity vipEntity);

    ArrayList<ProductPromotionEntity> getPromotionProducts(long productId, long promotionType);

    boolean hasProductPromotion();
}
