/*
 * Forwards every promotion query to one of two providers, chosen on each call by a preference flag
 * read through RootApplication. When the flag is on, a PromotionDataProvider answers. When it is
 * off, a PosPromotionProvider answers. The chosen provider is cached and reused until the flag
 * flips, so each call sees the current setting without rebuilding on every call.
 */
package com.ixsalia.promotion.datasource.proxy;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.ProductPromotionEntity;
import com.ixsalia.promotion.data.repository.PromotionDataProvider;
import com.ixsalia.promotion.datasource.PromotionDataSource;
import com.ixsalia.promotion.impl.PosPromotionProvider;

import java.util.ArrayList;

public class PromotionDataSourceRouter implements PromotionDataSource {

    private PromotionDataSource dataSource;
    private Context mContext;

    public PromotionDataSourceRouter(Context context) {
        this.mContext = context;
    }

    @Override
    public ArrayList<PromotionEntity> getAllPromotions() {
        return getDataSource().getAllPromotions();
    }

    @Override
    public PosActivityProductPromotionEntity findProductPromotion(long id, long promotionType, double nProductPrice, double nProductCount, VipEntity vipEntity) {
        return getDataSource().findProductPromotion(id, promotionType, nProductPrice, nProductCount, vipEntity);
    }

    @Override
    public ArrayList<ProductPromotionEntity> getPromotionProducts(long productId, long promotionType) {
        return getDataSource().getPromotionProducts(productId, promotionType);
    }

    public PromotionDataSource getDataSource() {
        // 按设置选择数据源，设置变化时重新创建
        if (RootApplication.getIxsaliaPreferenceManager().isPromotionDataProviderEnabled()) {
            // Rebuild only when nothing is cached or the cached one is the wrong kind. For
            // example, flag on with a cached PosPromotionProvider replaces it, while flag on with
            // a cached PromotionDataProvider keeps it.
            if (dataSource == null || dataSource instanceof PosPromotionProvider) {
                dataSource = new PromotionDataProvider(mContext);
            }
        } else {
            // Mirror of the branch above: flag off replaces a cached PromotionDataProvider and
            // keeps a cached PosPromotionProvider.
            if (dataSource == null || dataSource instanceof PromotionDataProvider) {
                dataSource = new PosPromotionProvider(mContext);
            }
        }
        return dataSource;
    }

    @Override
    public boolean hasProductPromotion() {
        return getDataSource().hasProductPromotion();
    }
}
