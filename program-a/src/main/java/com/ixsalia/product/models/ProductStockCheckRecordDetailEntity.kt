/*
 * Serializable stock-check detail row; its quantities stay strings, and only code and name may be
 * null.
 */
package com.ixsalia.product.models

import java.io.Serializable

data class ProductStockCheckRecordDetailEntity(val _id: String, val code: String?, val nPhysicalInventoryID: Int, val nProductQty: String, val nStcokDirection: String, val nStockQty: String, val name: String?) : Serializable
