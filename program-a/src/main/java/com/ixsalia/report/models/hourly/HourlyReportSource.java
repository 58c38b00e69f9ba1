/*
 * Defines a report source that can also return one summed value for a user and time range.
 */
package com.ixsalia.report.models.hourly;

import com.ixsalia.report.models.ReportDataSource;

public interface HourlyReportSource extends ReportDataSource {
    double querySum(String sql, long userId, long startTime, long endTime);
}
