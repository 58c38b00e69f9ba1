/*
 * Forwards both product type filter calls to a ProductTypeProvider built from the stored Context.
 * The provider is not built in the constructor. It is created on the first call and then reused
 * for every later call, so building the proxy stays cheap.
 */
package com.ixsalia.promotion.datasource.proxy;

import android.content.Context;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.promotion.datasource.ProductTypeFilter;
import com.ixsalia.promotion.impl.ProductTypeProvider;

import java.util.List;

public class ProductTypeFilterProxy implements ProductTypeFilter {

    private Context mContext;
    private ProductTypeFilter dataSource;

    public ProductTypeFilterProxy(Context context) {
        this.mContext = context;
    }

    @Override
    public List<ProductTypeEntity> getSelectableProductTypes(List<ProductTypeEntity> productTypeEntities) {
        return getDataSource().getSelectableProductTypes(productTypeEntities);
    }

    /**
     * Public, so callers can reach the underlying provider directly; a null field means none has
     * been built yet.
     */
    public ProductTypeFilter getDataSource() {
        if (dataSource == null) {
            dataSource = new ProductTypeProvider(mContext);
        }
        return dataSource;
    }

    @Override
    public List<ProductTypeEntity> getExcludedProductTypes(List<ProductTypeEntity> productTypeEntities) {
        return getDataSource().getExcludedProductTypes(productTypeEntities);
    }
}
