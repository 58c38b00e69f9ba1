/*
 * Answers period product report queries from the local SQLite database. It runs the SQL stored
 * through setSortOrder with the query's limit clause appended, and turns each cursor row into a
 * map keyed by the product name key and the model's column keys.
 */
package com.ixsalia.report.models.datasource2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class SqlCashSummaryDataSource implements SummaryQueryDataSource {



    /**
     * Must be set through setSortOrder before queryData runs; it is concatenated directly ahead of
     * query.limit.
     */
    private String baseSql;
    private Context mContext;
    private PeriodProductReportModel tableModel;
    private SQLiteDatabase database;

    public SqlCashSummaryDataSource(Context context, PeriodProductReportModel model) {
        mContext = context;
        tableModel = model;
        database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();


    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {

        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

        boolean isSuccess;

        String limit = query.limit;
        // An empty limit means the query is unpaged, so hasMore is not updated.
        isSuccess = limit.length() == 0;

        Cursor cursor = database.rawQuery(baseSql + limit, null);
        ToastUtil.println("查询的SQL："+baseSql + limit);
        if (!isSuccess) {
            // paged query: a full page means more rows may follow
            tableModel.setHasMore(cursor.getCount() >= tableModel.getPageSize());
        }

        while (cursor.moveToNext()) {
            HashMap<String, String> ele = new HashMap<String, String>();
            // Column 0 of the result set must hold the product name.
            ele.put(PeriodProductReportModel.PRODUCT_NAME_KEY, cursor.getString(0));
            for (int i = 0; i < tableModel.columns.size(); i++) {

                // Report values start at cursor column 3, one per model column in order. With two
                // model columns, cursor columns 3 and 4 fill the first keys of columns 0 and 1.
                double v = cursor.getDouble(3 + i);
                ele.put(tableModel.columns.get(i).first, ToastUtil.formatNumber(v, false, true));
            }

            data.add(ele);
        }

        // Only the cursor is closed; the database connection obtained in the constructor stays in
        // use.
        cursor.close();
        return data;
    }

    @Override
    public void setSortOrder(String rawSql) {
        this.baseSql = rawSql;
    }


}
