/*
 * Saves product rows into the local database through a RetailProductBusinessModel opened and
 * closed within each call. The call returns the model's result string unchanged.
 */
package com.ixsalia.product.importer.datasource;

import android.content.Context;

import com.ixsalia.product.models.RetailProductBusinessModel;

import java.util.HashMap;
import java.util.List;

/**
 * 操作本地数据库
 */
public class LocalDataSource implements DataSource2 {

    private Context mContext;

    public LocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public String queryProducts(List<HashMap<String, String>> orderList, String supplierName, int nMode) {
        RetailProductBusinessModel bo = new RetailProductBusinessModel(mContext);
        String result = bo.save(orderList, nMode, supplierName);
        bo.close();
        return result;
    }
}
