package com.ixsalia.doc

import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.util.CollectionUtils
import com.ixsalia.util.ToastUtil

/**
 * 类别过滤
 */
internal class ProductTypeFilter(private val productEntity: PosActivityProductEntity, private val parentIdSetKey: String) : CollectionUtils.Predicate<ProductTypeEntity> {

    /**
     * Accepts a type equal to the product's type, or one that ToastUtil.isProductTypeMatched relates to it
     * through parentIdSetKey.
     */
    override fun accept(item: ProductTypeEntity): Boolean {
        return item.ID == productEntity.typeID || ToastUtil.isProductTypeMatched(item.ID, productEntity.typeID, parentIdSetKey)
    }
}
