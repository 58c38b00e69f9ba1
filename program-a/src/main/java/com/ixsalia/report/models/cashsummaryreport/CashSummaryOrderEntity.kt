/*
 * Describes one order source in the cash summary, handing its id and name to OrderTypeEntity and
 * keeping a running sum.
 */
package com.ixsalia.report.models.cashsummaryreport

import com.ixsalia.entity.OrderTypeEntity

class CashSummaryOrderEntity(
        val orderSourceID: Long,
        val orderSourceName: String,
        val orderSourceStr: String,
        val isTag: Boolean,
        var orderSourceSumAmount: Double = 0.0
) : OrderTypeEntity(orderSourceID, orderSourceName)
