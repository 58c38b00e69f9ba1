/*
 * Picks the local or the server stock-in source for a StockInReport and forwards both data calls
 * to it. The choice is made once, on the first call, and the same delegate serves every later call
 * even if the setting changes.
 */
package com.ixsalia.report.models.stockin;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class SwitchingStockInDataSource implements StockInDataSource {
    /**
     * Null until getDataSource runs; both forwarding methods go through it, so they always share
     * one source.
     */
    private StockInDataSource dataSource;
    private StockInReport report;
    private Context mContext;

    public SwitchingStockInDataSource(Context mContext, StockInReport report) {
        this.report = report;
        this.mContext = mContext;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryRecords(String subSql, ReportQuery reportQuery) {
        return getDataSource().queryRecords(subSql, reportQuery);
    }

    @Override
    public ArrayList<ProductEntity> searchProducts(String filter, int limit, int offset) {
        return getDataSource().searchProducts(filter, limit, offset);
    }

    // Local database when the data source type is 0, otherwise the server.
    public StockInDataSource getDataSource() {
        if (dataSource == null) {
            if (PosSettings.getInstance().getDataSourceType() == 0) {
                dataSource = new LocalStockInDataSource(mContext, report);
            } else {
                dataSource = new NetworkStockInDataSource(mContext, report);
            }
        }
        return dataSource;
    }
}
