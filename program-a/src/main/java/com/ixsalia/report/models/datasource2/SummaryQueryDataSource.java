package com.ixsalia.report.models.datasource2;

import com.ixsalia.report.models.ReportDataSource;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

/**
 * Groups the summary sources of the period product report, which shows no totals.
 */
public interface SummaryQueryDataSource extends ReportDataSource {

    @Override
    default double[] getSummary(String sql, ReportQuery query, ReportFilter filter) {
        return new double[0];
    }
}
