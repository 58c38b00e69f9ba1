/*
 * Loads one page of cash-flow records for the report. It builds a query over the current shop's
 * active T_STRING rows of the record field type within the filter's range, and adds optional
 * clauses for type and item. Each row becomes a map of display strings keyed by the KEY_ constants
 * that the report's adapter binds.
 */
package com.ixsalia.cashflow;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.cashflow.dao.CashFlowDeleter;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cash-flow records of the filter's range, newest first, optionally of one type and one item
 * (0 stands for all).
 */
class CashFlowReportModel extends BaseReportModel {

    static final String KEY_ID = "id";
    static final String KEY_TIME = "time";
    static final String KEY_TYPE = "type";
    static final String KEY_SUB_TYPE = "subType";
    static final String KEY_AMOUNT = "amount";
    static final String KEY_REMARK = "remark";

    /**
     * Set by CashFlowReport before each load; 0 adds no clause.
     */
    long typeID;
    long subTypeID;

    CashFlowReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        // nDateTime holds milliseconds, so it is divided by 1000 for unixepoch and shown in local
        // time. Both ends of the range are inclusive.
        String sql = "select _id,strftime('" + getDateTimeFormat() + "',nDateTime/1000,'unixepoch','localtime') time"
                + ",nSpareField1,sFieldName,fSpareField1,sFieldValue from T_STRING where nShopID=? and nFieldType=" + CashFlowDeleter.FIELD_TYPE
                + " and (sIsActive is null or sIsActive='Y') and nDateTime>=? and nDateTime<=?";
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        args.add("" + filter.getStart());
        args.add("" + filter.getEnd());
        if (typeID != 0) {
            sql += " and nSpareField1=?";
            // Arguments are appended in the same order as the placeholders: shop, start, end, then
            // type and item when present.
            args.add("" + typeID);
        }
        if (subTypeID != 0) {
            sql += " and nSpareField2=?";
            args.add("" + subTypeID);
        }
        sql += " order by nDateTime desc" + getLimit();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                row.put(KEY_ID, cursor.getString(0));
                row.put(KEY_TIME, cursor.getString(1));
                // Any type other than income is labelled expense.
                row.put(KEY_TYPE, mContext.getString(cursor.getLong(2) == CashFlowDao.TYPE_INCOME
                        ? R.string.cashflow_type_income : R.string.cashflow_type_expense));
                row.put(KEY_SUB_TYPE, cursor.getString(3));
                row.put(KEY_AMOUNT, ToastUtil.formatAmount(cursor.getDouble(4)));
                row.put(KEY_REMARK, cursor.getString(5));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        // A full page means more may follow. With a page size of 20, 20 rows sets hasMore and 12
        // rows clears it.
        setHasMore(rows.size() >= getPageSize());
        return rows;
    }
}
