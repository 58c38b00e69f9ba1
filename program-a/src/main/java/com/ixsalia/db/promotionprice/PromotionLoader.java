/*
 * Reads promotion and tax data through database helpers built over the application context. Each
 * promotion method opens its own PromotionBusinessModel2, reads, and closes it before returning,
 * so no helper outlives the call and callers need no setup.
 */
package com.ixsalia.db.promotionprice;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.businessmodel.PromotionBusinessModel2;
import com.ixsalia.db.tablemodel.TaxTable;
import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.ArrayList;

/**
 * 促销加载器，拿到促销信息<br>
 * <br>类描述：促销加载器
 */
public class PromotionLoader {
    /**
     * 加载促销信息
     *
     * @return 促销列表
     */
    public static ArrayList<PromotionEntity> loadPromotions() {
        ArrayList<PromotionEntity> promotionEntityArrayList = new ArrayList<>();
        PromotionBusinessModel2 promotionBusinessModel2 = new PromotionBusinessModel2(DbApplication.Companion.getApplication());
        // Results go into a new list that the caller holds after the helper is closed.
        promotionEntityArrayList.addAll(promotionBusinessModel2.getPromotions());
        promotionBusinessModel2.close();
        return promotionEntityArrayList;
    }

    /**
     * 加载商品的促销信息
     *
     * @param chooseProductId 商品id
     * @param vipEntity       会员信息
     * @return 商品的促销信息
     */
    public static PosActivityProductPromotionEntity loadActivityProductPromotion(long chooseProductId, VipEntity vipEntity) {
        PromotionBusinessModel2 promotionBusinessModel2 = new PromotionBusinessModel2(DbApplication.Companion.getApplication());
        PosActivityProductPromotionEntity activityProductPromotionEntity = promotionBusinessModel2.getActivityProductPromotion(chooseProductId, vipEntity);
        promotionBusinessModel2.close();
        return activityProductPromotionEntity;
    }

    /**
     * Passes isCallProduct through to TaxTable.getTaxes and returns its list as given; no
     * PromotionBusinessModel2 is involved.
     */
    public static ArrayList<Tax> loadTaxes(boolean isCallProduct) {
        return new TaxTable(DbApplication.Companion.getApplication()).getTaxes(isCallProduct);
    }
}
