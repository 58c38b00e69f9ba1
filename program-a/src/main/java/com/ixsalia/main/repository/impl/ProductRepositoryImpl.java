/*
 * Each method forwards its arguments unchanged to a single delegate obtained from getDataSource
 * and returns what the delegate returns. getDataSource creates a PromotionProductHandler from the
 * stored context on its first call and hands back that same instance afterwards. No value is
 * checked or changed along the way, so results, nulls and exceptions from the handler reach the
 * presenter as they are. Only the stored context is needed to build the delegate, which is why
 * construction itself does no data work.
 */
package com.ixsalia.main.repository.impl;

import android.content.Context;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.main.SelectedProductAdapter;
import com.ixsalia.main.dataSource.PromotionProductHandler;
import com.ixsalia.main.repository.ProductRepository;

import java.util.ArrayList;
import java.util.List;

public class ProductRepositoryImpl implements ProductRepository {
    private Context mContext;
    /**
     * Typed as the interface but always set to a PromotionProductHandler, and only by
     * getDataSource. It stays null until the first call.
     */
    private ProductRepository dataSource;


    public ProductRepositoryImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public int countProductsByType(long recordCount) {
        return getDataSource().countProductsByType(recordCount);
    }

    @Override
    public int countProductsByIds(String productIds) {
        return getDataSource().countProductsByIds(productIds);
    }


    @Override
    public void setDataListener(SelectedProductAdapter handler) {
        getDataSource().setDataListener(handler);
    }

    @Override
    public boolean cancelSortToTop(ProductEntity productID) {
        return getDataSource().cancelSortToTop(productID);
    }

    @Override
    public boolean dropOffProduct(ProductEntity productEntity) {
        return getDataSource().dropOffProduct(productEntity);
    }

    /**
     * The null check means the handler is built on first use, not in the constructor, and then
     * reused. It is public, so callers can also reach the handler directly.
     */
    public ProductRepository getDataSource() {
        if (dataSource == null) {
            dataSource = new PromotionProductHandler(mContext);
        }
        return dataSource;
    }

    @Override
    public String checkActivityProducts(ArrayList<PosActivityProductEntity> posActivityProductEntities) {
        return getDataSource().checkActivityProducts(posActivityProductEntities);
    }

    @Override
    public List<ProductItemWrapper> queryProductsByType(long productTypeId, String shopId, int begin, int count) {
        return getDataSource().queryProductsByType(productTypeId, shopId, begin, count);
    }

    @Override
    public void saveActivityProduct(PosActivityProductEntity posActivityProductEntity) {
        getDataSource().saveActivityProduct(posActivityProductEntity);
    }

    @Override
    public List<ProductItemWrapper> queryProductsByFilter(String category, String shopId, int begin, int count, int mType, String mFilterType) {
        return getDataSource().queryProductsByFilter(category, shopId, begin, count, mType, mFilterType);
    }

    @Override
    public List<ProductItemWrapper> queryProductsByIds(String productId, String shopId, int begin, int count) {
        return getDataSource().queryProductsByIds(productId, shopId, begin, count);
    }

    @Override
    public int countProductsByFilter(String category, int mType, String mFilterType) {
        return getDataSource().countProductsByFilter(category, mType, mFilterType);
    }

    @Override
    public boolean sortProductToTop(ProductEntity productEntity) {
        return getDataSource().sortProductToTop(productEntity);
    }
}
