/*
 * Picks the data source lazily on first use from PosSettings: type 0 selects the local database
 * and any other value selects the network. The choice is then cached in the instance, so a later
 * settings change does not affect an existing object.
 */
package com.ixsalia.product.importer.datasource;

import android.content.Context;

import com.ixsalia.db.PosSettings;

import java.util.HashMap;
import java.util.List;

/**
 * 可切换处理源。目前支持本地数据库和网络服务器。
 * 根据配置选择数据源。
 */
public class SwitchingDataSource implements DataSource2 {
    Context mContext;
    private DataSource2 dataSource;

    public SwitchingDataSource(Context context) {
        mContext = context;
    }

    @Override
    public String queryProducts(List<HashMap<String, String>> orderList, String supplierName, int nMode) {
        return getDataSource().queryProducts(orderList, supplierName, nMode);
    }

    public DataSource2 getDataSource() {
        if (dataSource == null) {
            int dataSourceType = PosSettings.getInstance().getDataSourceType();
            if (dataSourceType == 0) {
                dataSource = new LocalDataSource(mContext);
            } else {
                dataSource = new NetworkDataSource(mContext);
            }
        }
        return dataSource;
    }
}
