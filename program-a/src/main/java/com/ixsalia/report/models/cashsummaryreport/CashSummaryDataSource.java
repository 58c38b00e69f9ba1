/*
 * Declares the contract for running a cash summary query from a ReportFilter and getting back an
 * LqkResponse.
 */
package com.ixsalia.report.models.cashsummaryreport;

import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.util.network.entity.LqkResponse;

public interface CashSummaryDataSource {
    public LqkResponse query(ReportFilter filter);
}
