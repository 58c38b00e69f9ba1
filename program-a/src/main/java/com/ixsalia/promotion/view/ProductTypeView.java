/*
 * View callback that receives the product types to display.
 */
package com.ixsalia.promotion.view;

import com.ixsalia.db.entity.ProductTypeEntity;

import java.util.List;

public interface ProductTypeView {

    void setUpView(List<ProductTypeEntity> productTypeEntities);
}
