/*
 * Forwards every ProductDataSource call to a local or a cloud implementation, chosen on first use
 * from the PosSettings data mode. The choice is cached in dataSource, so it holds for the life of
 * this object even if the mode setting changes later.
 */
package com.ixsalia.report.models.a;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.report.models.ProductCheckReport;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SwitchingProductDataSource
 * 描述：智能切换数据源
 */
public class SwitchingProductDataSource implements ProductDataSource {

    /**
     * Null until getDataSource first runs, and never replaced after that.
     */
    private ProductDataSource dataSource;
    private ProductCheckReport report;
    private Context mContext;

    public SwitchingProductDataSource(Context context, ProductCheckReport productCheckReport) {
        report = productCheckReport;
        mContext = context;
    }

    @Override
    public ArrayList<ProductEntity> queryProducts(String input, int pageSize, int pageNumber) {
        return getDataSource().queryProducts(input,pageSize,pageNumber);
    }

    @Override
    public ArrayList<HashMap<String, String>> queryTransactions(String sql, boolean realNumber) {
        return getDataSource().queryTransactions(sql,realNumber);
    }

    @Override
    public double[] summarizeTransactions(String sql) {
        return getDataSource().summarizeTransactions(sql);
    }

    /**
     * Both implementations get the same context and report, so paging and sort state stays shared
     * whichever mode is chosen.
     */
    public ProductDataSource getDataSource() {
        if (null == dataSource) {
            // 0 表示使用本地数据库，否则使用云端数据
            if (PosSettings.getInstance().getDataMode() == 0) {
                dataSource = new LocalProductDataSource(mContext, report);
            }else {
                dataSource = new CloudProductDataSource(mContext, report);
            }
        }
        return dataSource;
    }

}
