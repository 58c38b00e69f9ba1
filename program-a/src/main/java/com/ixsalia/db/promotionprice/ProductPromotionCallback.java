package com.ixsalia.db.promotionprice;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.promotion.entity.PromotionIdLists;

import java.util.List;

/**
 * <br>类描述：参与促销计算的回调接口
 */
public interface ProductPromotionCallback {
    /**
     * @param promotionIdLists 参与计算的促销
     * @param productAmount    参与促销的商品数量
     * @param itemPriceEntity  参与促销的产品
     */
    void onPromotionApplied(PromotionIdLists promotionIdLists, int productAmount, List<PosActivityProductEntity> itemPriceEntity);
}
