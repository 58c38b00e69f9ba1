/*
 * Forwards every PromotionStore call unchanged to the implementation class of the same simple
 * name, built from the stored Context. Lookups, conflict and amount checks, writes, enable,
 * disable, delete and close all go through getDataSource. That method builds the implementation on
 * first use and returns the cached one afterwards, so no call needs the implementation to exist
 * beforehand.
 */
package com.ixsalia.promotion.datasource.proxy;

import android.content.Context;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.promotion.datasource.PromotionStore;

import java.util.ArrayList;

public class PromotionStoreProxy implements PromotionStore {

    private Context mContext;
    private PromotionStore dataSource;

    public PromotionStoreProxy(Context context) {
        this.mContext = context;
    }

    @Override
    public ArrayList<PromotionEntity> getPromotionsByType(int promotionType, PromotionFlags promotionFlags) {
        return getDataSource().getPromotionsByType(promotionType, promotionFlags);
    }

    /**
     * close also goes through getDataSource, so calling it before any other method first builds an
     * implementation and then closes it. The field is not cleared, so later calls still receive
     * that same instance.
     */
    @Override
    public void close() {
        getDataSource().close();
    }

    @Override
    public boolean delete(long id) {
        return getDataSource().delete(id);
    }

    public PromotionStore getDataSource() {
        if (dataSource == null) {
            // Fully qualified because the implementation class shares its simple name with the
            // PromotionStore interface imported in this file.
            dataSource = new com.ixsalia.promotion.impl.PromotionStore(mContext);
        }
        return dataSource;
    }

    @Override
    public boolean disablePromotion(long id) {
        return getDataSource().disablePromotion(id);
    }

    @Override
    public boolean enablePromotion(long id) {
        return getDataSource().enablePromotion(id);
    }

    @Override
    public boolean savePromotion(PromotionEntity promotionEntity, PromotionFlags promotionFlags) {
        return getDataSource().savePromotion(promotionEntity, promotionFlags);
    }

    @Override
    public boolean addPromotion(PromotionEntity promotionEntity, PromotionFlags promotionFlags) {
        return getDataSource().addPromotion(promotionEntity, promotionFlags);
    }

    @Override
    public boolean updatePromotion(PromotionEntity promotionEntity, PromotionEntity savedEntity, PromotionFlags promotionFlags) {
        return getDataSource().updatePromotion(promotionEntity, savedEntity, promotionFlags);
    }

    @Override
    public boolean checkConflict(PromotionEntity promotionEntity, PromotionEntity originEntity, PromotionFlags promotionFlags) {
        return getDataSource().checkConflict(promotionEntity, originEntity, promotionFlags);
    }

    @Override
    public boolean checkProductAmount(long[] ids, double v) {
        return getDataSource().checkProductAmount(ids, v);
    }
}
