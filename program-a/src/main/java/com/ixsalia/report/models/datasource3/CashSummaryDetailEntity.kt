/*
 * Bundles cash summary items, an array of doubles and the report model into one value, and any of
 * the three may be null.
 */
package com.ixsalia.report.models.datasource3

import com.ixsalia.report.models.CashSummaryItem
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel

data class CashSummaryDetailEntity(
        val item: ArrayList<CashSummaryItem?>?,
        val doubles: DoubleArray?,
        val cashSummaryModel: CashSummaryReportModel?
)
