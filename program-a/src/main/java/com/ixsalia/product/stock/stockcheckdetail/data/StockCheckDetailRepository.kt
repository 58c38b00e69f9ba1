/*
 * Names the report data source for stock-check detail queries and adds no members.
 */
package com.ixsalia.product.stock.stockcheckdetail.data

import com.ixsalia.report.models.ReportDataSource

interface StockCheckDetailRepository : ReportDataSource {

}
