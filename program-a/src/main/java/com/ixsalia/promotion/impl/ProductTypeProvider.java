/*
 * Loads the product categories offered as "selectable" or "excluded" in a promotion, each from a
 * fresh ProductTypeTable that is closed before returning. An empty filter list gives the full
 * query. Otherwise filterProductTypes gets the filter list, with its last flag set to true for
 * selectable categories and false for excluded ones.
 */
package com.ixsalia.promotion.impl;

import android.content.Context;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.promotion.datasource.ProductTypeFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类"可选分类"、"排除分类"列表提供器
 */
public class ProductTypeProvider implements ProductTypeFilter {

  private Context mContext;

  public ProductTypeProvider(Context context) {
    mContext = context;
  }

  @Override
  public List<ProductTypeEntity> getSelectableProductTypes(List<ProductTypeEntity> filterType) {
    ProductTypeTable productTypeTable = new ProductTypeTable(mContext);
    ArrayList<ProductTypeEntity> categories;
    // filterType must not be null; an empty list is the "no filter" case.
    if (filterType.isEmpty())
      categories = productTypeTable.queryProductTypes(
              true, true, true
      );
    else {
      categories = productTypeTable.filterProductTypes(
              true, true, filterType, true
      );
    }
    productTypeTable.close();
    return categories;
  }

  @Override
  public List<ProductTypeEntity> getExcludedProductTypes(List<ProductTypeEntity> filterType) {
    ProductTypeTable productTypeTable = new ProductTypeTable(mContext);
    ArrayList<ProductTypeEntity> categories;
    if (filterType.isEmpty()) {
      // Uses a different query from the selectable case, queryAllProductTypes with two flags
      // instead of queryProductTypes with three.
      categories = productTypeTable.queryAllProductTypes(true, true);
    } else {
      categories = productTypeTable.filterProductTypes(true, true, filterType, false);
    }
    productTypeTable.close();
    return categories;
  }
}
