/*
 * Chooses between the local and remote stock sources and forwards both queries to the one it
 * picks. The source is chosen on first use from the PosSettings available count, with zero
 * selecting LocalStockDataSource and any other value RemoteStockDataSource, and it is kept for the
 * repository's lifetime.
 */
package com.ixsalia.product.stock;

import android.content.Context;

import com.ixsalia.db.PosSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class StockDataRepository implements StockQueryDataSource {

    private Context mContext;
    private StockQueryDataSource dataSource;

    public StockDataRepository(Context context) {
        this.mContext = context;
    }

    @Override
    public ArrayList<HashMap<String, String>> getTypeList() {
        return getDataSource().getTypeList();
    }

    @Override
    public StockTotalInfo queryStockTotal(String[] filterArgs,int[] productStatus,long productTypeID) {
        return getDataSource().queryStockTotal(filterArgs,productStatus,productTypeID);
    }

    /**
     * Later changes to the available count do not switch a source that has already been chosen.
     */
    public StockQueryDataSource getDataSource() {
        if (dataSource == null) {
            int availableCount = PosSettings.getInstance().getAvailableCount();
            if (availableCount == 0) {
                dataSource = new LocalStockDataSource(mContext);
            } else {
                dataSource = new RemoteStockDataSource(mContext);
            }
        }
        return dataSource;
    }

}
