/*
 * Adds paged querying and column-name lookup to the general report data source, for discount
 * reports.
 */
package com.ixsalia.report.models.discount;

import android.util.Pair;

import com.ixsalia.report.models.ReportFilter;

public interface ReportDataSource extends com.ixsalia.report.models.ReportDataSource {
	public Pair<Integer, String> queryPage(String use, ReportFilter filter, int limit, int offset);

	public String[] getColumnNames(String use, ReportFilter filter);
}
