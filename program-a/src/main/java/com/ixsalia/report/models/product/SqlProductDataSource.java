/*
 * Runs the SQL that ProductReport2.setQuery hands over through setSortOrder against the local
 * database. queryData appends the limit, reads each row into a map keyed by the ProductReport2
 * header strings, and sorts by profit percentage afterwards when that sort is chosen. getSummary
 * wraps the same SQL in totals. setSortOrder must be called before either query method.
 */
package com.ixsalia.report.models.product;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SqlProductDataSource implements ProductDataSource {
    private SQLiteDatabase database;
    private Context mContext;
    private ProductReport2 productReport;
    /**
     * The full select text without a limit, replaced on each setSortOrder call.
     */
    private String sql;

    public SqlProductDataSource(Context context, ProductReport2 productReport) {
        mContext = context;
        this.productReport = productReport;
        this.database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter dateRange) {
        final String limit = query.limit;
        // An empty limit means the whole result set is read and the hasMore flag is left
        // unchanged.
        boolean isAll = limit.length() == 0;
        ArrayList<HashMap<String, String>> details = new ArrayList<HashMap<String, String>>();
        Cursor reportDataCursor = database.rawQuery(sql + limit, null);
        // The timer starts after rawQuery, so the logged time covers the getCount call.
        long enterQuery = System.currentTimeMillis();
        final int numOfData = reportDataCursor.getCount();
        //查询数据耗时
        ToastUtil.println("查询数据耗时：" + (System.currentTimeMillis() - enterQuery));
        //查询的SQL语句
        ToastUtil.println("查询的SQL语句：" + sql);
        if (!isAll) {
            //当返回的数据不少于每页的数据时，说明有下一页
            productReport.setHasMore(numOfData >= productReport.getPageSize());
        }
        boolean isFirst = true;
        int id_column = -1;
        int title_name_column = -1;
        int quantity_column = -1;
        int amount_column = -1;
        int profit_column = -1;
        while (reportDataCursor.moveToNext()) {
            HashMap<String, String> detail = new HashMap<String, String>();
            // Column positions are looked up once, from the first row, and reused for the
            // remaining rows.
            if (isFirst) {
                id_column = reportDataCursor.getColumnIndex("id");
                title_name_column = reportDataCursor.getColumnIndex("name");
                quantity_column = reportDataCursor.getColumnIndex("qty");
                amount_column = reportDataCursor.getColumnIndex("amount");
                profit_column = reportDataCursor.getColumnIndex("profit");
                isFirst = false;
            }

            String name = reportDataCursor.getString(title_name_column);
            // 分类报表中 500000 为未分类
            if (productReport.getShowType() == 1 && reportDataCursor.getInt(id_column) == 500000) {
                name = mContext.getString(R.string.pos_no_type);
            }
            detail.put("name", name);
            // The name is stored under "name" and also under the current type header, so rows can
            // be read by either key.
            detail.put(productReport.getTypeName(), name);
            double quantity = reportDataCursor.getDouble(quantity_column);


            detail.put(ProductReport2.headQty, ToastUtil.formatAmount(mContext, quantity, false));
            double amount = reportDataCursor.getDouble(amount_column);
            // The value stored under headQtyProportion is the formatted amount with the currency
            // symbol. The value under headAmount below is the formatted profit.
            detail.put(ProductReport2.headQtyProportion, RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(mContext, amount, true));
            double profit = reportDataCursor.getDouble(profit_column);
            detail.put(ProductReport2.headAmount, RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(mContext, profit, true));
            // Built from the amount and the profit with a "%" suffix. This is the string that the
            // profit percentage sorts compare.
            detail.put(ProductReport2.headAmountProportion, ToastUtil.getPercentage(amount, profit) + "%");
            details.add(detail);
        }
        reportDataCursor.close();

        // 按利润率排序在查询后进行
        if ("profit_percentage".equals(productReport.getSort())) {
            ProductReport2.sortByKey(details, ProductReport2.headAmountProportion, false);
        } else if ("profit_percentage_desc ".equals(productReport.getSort())) {
            ProductReport2.sortByKey(details, ProductReport2.headAmountProportion, true);
        }
        return details;
    }

    @Override
    public double[] getSummary(String sort, ReportQuery query, ReportFilter dateRange) {
        // The totals of the rows queryData lists: quantity, amount and profit, as the server's.
        Cursor cursor = database.rawQuery("select total(qty),total(amount),total(profit) from (" + sql + ")", null);
        double[] totals = new double[3];
        // If no row comes back, the array keeps its zeros.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < totals.length; i++) {
                totals[i] = cursor.getDouble(i);
            }
        }
        cursor.close();
        return totals;
    }

    @Override
    public void setSortOrder(String sql) {
        this.sql = sql;
    }
}
