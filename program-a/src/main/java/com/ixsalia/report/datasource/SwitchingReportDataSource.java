/*
 * Forwards every report call to a single backing data source, picked on first use from the
 * PosSettings data source mode: 0 picks the local source and any other value the network source.
 * Both get this instance's context and ReportModel, so results and summaries land in the same
 * model.
 */
package com.ixsalia.report.datasource;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportModel;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class SwitchingReportDataSource implements com.ixsalia.report.datasource.ReportDataSource {

	/**
	 * Stays null until the first getDataSource call and is then kept for the life of this
	 * instance.
	 */
	private ReportDataSource dataSource;
	private Context mContext;
	private ReportModel model;

	public SwitchingReportDataSource(Context context, ReportModel model) {
		mContext = context;
		this.model = model;
	}

	/**
	 * {@link com.ixsalia.report.models.ReportDataSource#queryData(ReportQuery, ReportFilter)}
	 */
	@Override public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
		return getDataSource().queryData(query, filter);
	}

	/**
	 * {@link com.ixsalia.report.models.ReportDataSource#getSummary(String, ReportQuery, ReportFilter)}
	 */
	@Override public double[] getSummary(String sourceKey, ReportQuery query, ReportFilter filter) {
		return getDataSource().getSummary(sourceKey, query, filter);
	}

	public ReportDataSource getDataSource() {
		// The choice is cached, so a later change to the mode setting does not switch an existing
		// instance.
		if (dataSource == null){
			if (PosSettings.getInstance().getDataSourceMode() == 0) {
				dataSource = new LocalReportDataSource(mContext, model);
			} else {
				dataSource = new NetworkReportDataSource(mContext, model);
			}
		}
		return dataSource;
	}

	/**
	 * {@link ReportDataSource#setSortOrder(String)}
	 */
	@Override public void setSortOrder(String sourceKey) {
		// Sort order goes to the same cached source, so it has to be set on this instance to
		// affect later queries.
		getDataSource().setSortOrder(sourceKey);
	}
}
