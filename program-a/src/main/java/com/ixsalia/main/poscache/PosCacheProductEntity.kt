/*
 * Holds product type entities, a separately stored total count, and wrapped product items as one
 * cache record.
 */
package com.ixsalia.main.poscache

import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.main.ProductItemWrapper

data class PosCacheProductEntity(
        val typeEntities: ArrayList<ProductTypeEntity>?,
        val totalSize: Int,
        val productEntities:List<ProductItemWrapper>?
)
