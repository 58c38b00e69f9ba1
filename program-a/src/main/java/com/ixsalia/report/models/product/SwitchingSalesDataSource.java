/*
 * Chooses between the local SQL source and the server source for the product sales report and
 * forwards every call to it. The choice is read from PosSettings on first use and then kept for
 * the life of this object, so a later change of the setting does not switch an existing instance.
 */
package com.ixsalia.report.models.product;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class SwitchingSalesDataSource implements ProductDataSource {
    /**
     * Null until the first call, when getDataSource fills it.
     */
    private ProductDataSource dataSource;
    private ProductReport2 productReport;
    private Context mContext;

    public SwitchingSalesDataSource(Context mContext, ProductReport2 productReport2) {
        this.mContext = mContext;
        this.productReport = productReport2;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
        return getDataSource().queryData(query, filter);
    }

    @Override
    public double[] getSummary(String subSql, ReportQuery query, ReportFilter filter) {
        return getDataSource().getSummary(subSql, query, filter);
    }

    // Local database when the data source type is 0, otherwise the server.
    public ProductDataSource getDataSource() {
        if (dataSource == null) {
            if (PosSettings.getInstance().getDataSourceType() == 0) {
                dataSource = new SqlProductDataSource(mContext, productReport);
            } else {
                dataSource = new NetworkSalesDataSource(mContext, productReport);
            }
        }
        return dataSource;
    }

    @Override
    public void setSortOrder(String sortOrder) {
        // Forwarding may create the delegate, so the sort order goes to whichever source is chosen
        // at that moment.
        getDataSource().setSortOrder(sortOrder);
    }
}
