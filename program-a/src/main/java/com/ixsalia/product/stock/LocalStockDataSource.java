/*
 * Reads stock data from the device: the product type list comes from ProductTypeTable and stock
 * totals from RetailProductBusinessModel, behind the StockQueryDataSource interface that
 * StockDataRepository uses when it picks local data.
 */
package com.ixsalia.product.stock;

import android.content.Context;

import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地盘点
 */

public class LocalStockDataSource implements StockQueryDataSource {
    public Context mContext;

    public LocalStockDataSource(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ArrayList<HashMap<String, String>> getTypeList() {
        // Each call opens its own table object and closes it after reading, so nothing stays open
        // between calls.
        ProductTypeTable mProductTypeTable = new ProductTypeTable(mContext);
        ArrayList<HashMap<String, String>> mProductTypeList = mProductTypeTable.getProductTypeList(true, false, true);
        AppLogger.INSTANCE.info("ProductStockQueryLocalDataSource", mProductTypeList.toString());
        mProductTypeTable.close();
        return mProductTypeList;
    }

    @Override
    public StockTotalInfo queryStockTotal(String[] filterArgs,int[] productStatus,long productTypeID) {
        RetailProductBusinessModel businessModel = new RetailProductBusinessModel(mContext);
        // The filter arguments, status codes and type id pass straight to the business model,
        // which computes the totals.
        StockTotalInfo stockTotalInfo = businessModel.getStockTotalInfo(filterArgs,productStatus,productTypeID);
        businessModel.close();

        return stockTotalInfo;
    }
}
