/*
 * Declares two ways to narrow a list of product types: one returns the types that can be selected,
 * the other returns the types that are excluded.
 */
package com.ixsalia.promotion.datasource;

import com.ixsalia.db.entity.ProductTypeEntity;

import java.util.List;

public interface ProductTypeFilter {
    List<ProductTypeEntity> getSelectableProductTypes(List<ProductTypeEntity> productTypeEntities);

    List<ProductTypeEntity> getExcludedProductTypes(List<ProductTypeEntity> productTypeEntities);
}
