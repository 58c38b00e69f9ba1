package com.ixsalia.report.models.datasource2;

import com.ixsalia.report.models.ReportDataSource;

/**
 * Groups the summary sources; adds nothing beyond ReportDataSource.
 */
public interface SummaryQueryDataSource extends ReportDataSource {
}
