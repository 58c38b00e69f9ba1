/*
 * Serializable id-and-name pair for a supplier type; neither field may be null.
 */
package com.ixsalia.product.models

import java.io.Serializable

data class SupplierTypeEntity(val id: Long, val name: String) : Serializable
