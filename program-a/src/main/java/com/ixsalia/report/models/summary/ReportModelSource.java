/*
 * Marks sources of summary-report data and adds nothing to the general data source.
 */
package com.ixsalia.report.models.summary;

import com.ixsalia.report.models.ReportDataSource;

public interface ReportModelSource extends ReportDataSource {
}
