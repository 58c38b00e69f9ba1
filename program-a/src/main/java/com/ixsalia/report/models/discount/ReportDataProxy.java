/*
 * Forwards every discount-report call to a repository that is built on first use and cached, so
 * callers keep one object whatever the data-source mode; each method passes its arguments on
 * unchanged.
 */
package com.ixsalia.report.models.discount;

import android.content.Context;
import android.util.Pair;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportDataProxy implements ReportDataSource{
	private Context mContext;
	private ReportDataSource dataSource;
	private DiscountReportHelper reportSource;

	public ReportDataProxy(Context context, DiscountReportHelper reportSource) {
		this.mContext = context;
		this.reportSource = reportSource;
	}

	@Override
	public Pair<Integer, String> queryPage(
			String whereMent, ReportFilter filter, int limit, int offset) {
		return getDataSource().queryPage(whereMent,filter,limit,offset);
	}

	@Override
	public double[] getSummary(String whereMent, ReportQuery query, ReportFilter filter) {
		return getDataSource().getSummary(whereMent,query,filter);
	}

	public ReportDataSource getDataSource() {
		if (dataSource == null) {
			// Mode 0 picks the network repository and any other value the local one. The mode is
			// read only on the first call because the choice is cached, so a later change in
			// PosSettings does not switch this instance.
			if (PosSettings.getInstance().getDataSourceMode() == 0) {
				dataSource = new NetworkDiscountReportRepository(mContext, reportSource);
			} else {
				dataSource = new DiscountReportRepositoryImpl(mContext, reportSource);
			}
		}

		return dataSource;
	}

	@Override
	public void setSortOrder(String where) {
		getDataSource().setSortOrder(where);
	}

	@Override
	public String[] getColumnNames(String use, ReportFilter reportFilter) {
		return getDataSource().getColumnNames(use,reportFilter);
	}

	@Override
	public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
		return getDataSource().queryData(query, filter);
	}
}
