/*
 * Reads report records straight from this device's T_PRODUCTDOC through ProductDocTable. Each call
 * opens its own table object and closes it once the result is in hand, so no handle is held
 * between calls.
 */
package com.ixsalia.report.models.datasource;

import android.content.Context;

import com.ixsalia.db.tablemodel.ProductDocTable;

import java.util.HashMap;
import java.util.List;

public class LocalReportDataSource implements ReportDataSource{

    public Context mContext;

    public LocalReportDataSource(Context context) {
        mContext = context;
    }

    @Override
    public HashMap<String, String> queryRecord(String reportKey, boolean isOpen, long id) {
        ProductDocTable productDocTable = new ProductDocTable(mContext);
        HashMap<String,String> record = productDocTable.getFirstRowMap(reportKey, id, isOpen);
        productDocTable.close();
        return record;
    }

    @Override
    public List<HashMap<String, String>> queryRecords(String reportKey, boolean descending, String headOrderNo, long limit) {
        ProductDocTable productDocTable = new ProductDocTable(mContext);
        List<HashMap<String, String>> list = productDocTable.getOrderDocMaps(reportKey, descending, headOrderNo, limit);
        productDocTable.close();
        return list;
    }

}
