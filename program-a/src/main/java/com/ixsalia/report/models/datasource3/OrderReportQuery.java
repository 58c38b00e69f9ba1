/*
 * A contract for an order report data source that adds lookups for matching order numbers and
 * single-day totals.
 */
package com.ixsalia.report.models.datasource3;

import android.util.Pair;

import com.ixsalia.report.models.ReportDataSource;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

public interface OrderReportQuery extends ReportDataSource {
    /**
     * Returns the number of matched orders together with their order numbers as one string.
     */
    public Pair<Integer, String> queryOrderNos(String sql, ReportQuery query);

    /**
     * 查询单日交易金额总额
     * @return ret[0] - amount, ret[1] - count, ret[2] - preferentialAmount
     */
    public String[] queryDailyTotals(String sql, ReportQuery query, ReportFilter filter);
}
