/*
 * View contract for adding products, either one entity or a list sharing the same price.
 */
package com.ixsalia.product.importer;

import com.ixsalia.db.entity.ProductEntity;

import java.util.List;

/**
 * 新增产品抽象接口
 */
public interface AddProductView extends ProductBaseView {
    void addData(ProductEntity data);

    void addSamePriceData(List<ProductEntity> data);
}
