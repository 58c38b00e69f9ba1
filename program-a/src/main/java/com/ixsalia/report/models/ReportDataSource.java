/*
 * Contract for report data access: summary numbers from a SQL string, row maps from a query and
 * filter, and a settable sort order.
 */
package com.ixsalia.report.models;

import java.util.ArrayList;
import java.util.HashMap;

public interface ReportDataSource {

    double[] getSummary(String sql, ReportQuery cursor, ReportFilter reportFilter);

    ArrayList<HashMap<String, String>> queryData(ReportQuery cursor, ReportFilter reportFilter);

    void setSortOrder(String sortOrder);
}
