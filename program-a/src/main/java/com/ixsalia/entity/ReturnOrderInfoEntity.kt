/*
 * Holds a return order's state, number and order time as a Long.
 */
package com.ixsalia.entity

data class ReturnOrderInfoEntity(val orderState: Int, val orderNo: String, val orderTime: Long)
