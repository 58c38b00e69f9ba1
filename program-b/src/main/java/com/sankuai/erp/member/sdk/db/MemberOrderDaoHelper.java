/*
 * Reads and writes recharge orders in the database that MemberRechargeOrderDBManager opens for the
 * given context. Time queries use an exclusive start and an inclusive end on CreateTime. They keep
 * only rows of the store from BusinessDelegate.poiId(), except the bizAccid sum. List queries
 * return null on any exception, while sums are computed in SQL and return 0 on failure.
 */
package com.sankuai.erp.member.sdk.db;

import android.content.Context;
import android.database.Cursor;

import com.sankuai.erp.member.sdk.dao.MemberRechargeOrderDao;
import com.sankuai.erp.member.sdk.dao.MemberRechargeOrderDao.Properties;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrder;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * desc   : 会员充值订单数据库操作类
 */
public final class MemberOrderDaoHelper {

    private MemberOrderDaoHelper() {
    }

    public static void insertData(Context context, MemberRechargeOrder data) {
        MemberRechargeOrderDao orderDao = MemberRechargeOrderDBManager.getDaoSession(context).getMemberRechargeOrderDao();

        // greenDAO's insert throws when a row with the same key already exists.
        orderDao.insert(data);
    }

    public static void insertData(Context context, List<MemberRechargeOrder> dataList) {
        // Null or empty lists are ignored. Otherwise all rows go in within one transaction, so a
        // failure leaves none of them inserted.
        if (dataList != null && dataList.size() > 0) {
            MemberRechargeOrderDao orderDao = MemberRechargeOrderDBManager.getDaoSession(context).getMemberRechargeOrderDao();
            orderDao.insertInTx(dataList);
        }
    }

    public static List<MemberRechargeOrder> queryAll(Context context) {
        MemberRechargeOrderDao orderDao = MemberRechargeOrderDBManager.getDaoSession(context).getMemberRechargeOrderDao();
        // Returns every stored row, with no store or time filter.
        return orderDao.queryBuilder().build().list();
    }


    public static List<MemberRechargeOrder> queryRechargeDetailByTime(Context context, long beginTime, long endTime) {

        List<MemberRechargeOrder> ret;
        try {
            MemberRechargeOrderDao rechargeOrderDao = MemberRechargeOrderDBManager.getDaoSession(context).getMemberRechargeOrderDao();
            QueryBuilder<MemberRechargeOrder> queryBuilder = rechargeOrderDao.queryBuilder();
            // Rows match the current store and beginTime < CreateTime <= endTime.
            queryBuilder.where(Properties.PoiId.eq(BusinessDelegate.poiId()), queryBuilder.and(Properties.CreateTime.gt(beginTime), Properties.CreateTime.le(endTime)));
            ret = queryBuilder.list();

            return ret;
        } catch (Exception ignore) {
        }
        return null;
    }

    public static List<MemberRechargeOrder> queryRechargeDetailByBizIdAndTime(Context context, long beginTime, long endTime, long bizAccid) {

        List<MemberRechargeOrder> ret;
        try {
            MemberRechargeOrderDao rechargeOrderDao = MemberRechargeOrderDBManager.getDaoSession(context).getMemberRechargeOrderDao();
            QueryBuilder<MemberRechargeOrder> queryBuilder = rechargeOrderDao.queryBuilder();
            // Adds a BizAccid match to the store and time conditions, again returning null on
            // failure.
            queryBuilder.where(Properties.PoiId.eq(BusinessDelegate.poiId()), queryBuilder.and(Properties.CreateTime.gt(beginTime), Properties.CreateTime.le(endTime), Properties.BizAccid.eq(bizAccid)));
            ret = queryBuilder.list();
            return ret;
        } catch (Exception ignore) {
        }
        return null;
    }

    public static long queryAmountByTime(Context context, long beginTime, long endTime) {
        long totalAmount = 0;
        Cursor amountCursor = null;
        try {
            Database db = MemberRechargeOrderDBManager.getDaoSession(context).getDatabase();
            StringBuilder sql = new StringBuilder();
            // The begin bound is exclusive and the end bound inclusive. With begin 100 and end 200,
            // a row at 100 is left out and rows at 150 or 200 are counted.
            sql.append("SELECT SUM(").append(Properties.Amount.columnName).append(") FROM MEMBER_RECHARGE_ORDER WHERE").append(" ").append(Properties.CreateTime.columnName).append(">? AND ").append(Properties.CreateTime.columnName).append(" <=? AND ").append(Properties.PoiId.columnName).append(" =? ");
            // Parameters bind as strings in the order of the placeholders: begin, end, then the
            // store id.
            amountCursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(beginTime), String.valueOf(endTime), BusinessDelegate.poiId()});
            // A SUM without GROUP BY yields exactly one result row. Any exception, such as a
            // failing query, leaves totalAmount at 0.
            amountCursor.moveToFirst();
            totalAmount = amountCursor.getLong(0);

        } catch (Exception ignore) {
        } finally {
            if (amountCursor != null) {
                amountCursor.close();
            }
        }
        return totalAmount;
    }

    /**
     * Filters by bizAccid only, not by poiId as queryAmountByTime does. The begin bound is
     * exclusive and the end bound inclusive, and the result is 0 on any exception.
     */
    public static long queryAmountByBizIdAndTime(Context context, long beginTime, long endTime, long bizAccid) {
        long totalAmount = 0;
        Cursor amountCursor = null;
        try {
            Database db = MemberRechargeOrderDBManager.getDaoSession(context).getDatabase();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT SUM(").append(Properties.Amount.columnName).append(") FROM MEMBER_RECHARGE_ORDER WHERE").
                    append(" ").append(Properties.CreateTime.columnName).append(">? AND ").append(Properties.CreateTime.columnName).
                    append(" <=? AND ").append(Properties.BizAccid.columnName).append("=?");
            // bizAccid binds as its decimal string, so 42 becomes "42".
            amountCursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(beginTime), String.valueOf(endTime), String.valueOf(bizAccid)});
            amountCursor.moveToFirst();
            totalAmount = amountCursor.getLong(0);

        } catch (Exception ignore) {
        } finally {
            // The cursor is closed in finally whether or not the query succeeded.
            if (amountCursor != null) {
                amountCursor.close();
            }
        }
        return totalAmount;
    }
}
