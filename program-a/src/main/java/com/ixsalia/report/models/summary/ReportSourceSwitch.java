/*
 * Routes summary-report queries to the SQLite source or the network source, built on first use and
 * kept for the life of this object. Mode 0 in PosSettings picks SQLite and any other value picks
 * the network source. The mode is read once, so a later change needs a new instance.
 */
package com.ixsalia.report.models.summary;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportSourceSwitch implements ReportModelSource {
	private Context mContext;
	private ReportModelSource dataSource;
	private SummaryReportModel proxy;

	public ReportSourceSwitch(Context context, SummaryReportModel reportModel) {
		this.mContext = context;
		this.proxy = reportModel;
	}

	@Override
	public ArrayList<HashMap<String, String>> queryData(ReportQuery reportQuery, ReportFilter filter) {
		return getDataSource().queryData(reportQuery,filter);
	}

	public ReportModelSource getDataSource() {
		if (dataSource == null) {
			if (PosSettings.getInstance().getDataSourceMode() == 0) {
				dataSource = new SqliteReportSource(mContext, proxy);
			} else {
				dataSource = new NetworkReportSource(mContext, proxy);
			}
		}

		return dataSource;
	}

	@Override
	public void setSortOrder(String where) {
		getDataSource().setSortOrder(where);
	}
}
