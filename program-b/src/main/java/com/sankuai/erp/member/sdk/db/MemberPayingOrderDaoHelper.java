/*
 * Keeps orders awaiting a second payment in the store database from MemberPoiDBManager, using the
 * app context from BusinessDelegate. Rows are keyed by order id. Status 0 marks a waiting order,
 * and the update methods move a loaded row to 1 or 2.
 */
package com.sankuai.erp.member.sdk.db;

import com.sankuai.erp.member.sdk.dao.MemberPayingOrderDao;
import com.sankuai.erp.member.sdk.data.bean.MemberPayingOrder;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;

import java.util.List;

/**
 * desc   : 会员二次支付订单操作类
 */
public final class MemberPayingOrderDaoHelper {
    private MemberPayingOrderDaoHelper() {
    }

    private static final String TAG = "dsfs8";

    public static MemberPayingOrder load(String orderId) {
        MemberPayingOrderDao orderDao = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp()).getMemberPayingOrderDao();
        // Returns null when no row has this id.
        return orderDao.load(orderId);
    }

    public static void createOrUpdatePayingOrder(MemberPayingOrder order) {
        MemberPayingOrderDao subDao = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp()).getMemberPayingOrderDao();
        // Inserts a new row, or overwrites the existing row with the same key.
        subDao.insertOrReplace(order);
    }

    private static void updateOrder(MemberPayingOrder order) {
        MemberPayingOrderDao orderDao = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp()).getMemberPayingOrderDao();
        orderDao.update(order);
    }

    public static void updateOrderToPaid(String orderId) {
        MemberPayingOrder order = load(orderId);
        // An unknown id is ignored without error; the same holds in updateOrderToFailed.
        if (order == null) {
            return;
        }
        // Once set to 1, this order no longer appears in getWaitPayingOrders.
        order.status = 1;
        updateOrder(order);
    }

    public static void updateOrderToFailed(String orderId) {
        MemberPayingOrder order = load(orderId);
        if (order == null) {
            return;
        }
        order.status = 2;
        updateOrder(order);
    }

    /**
     * 获取等待状态的order订单
     */
    public static List<MemberPayingOrder> getWaitPayingOrders() {
        MemberPayingOrderDao orderDao = MemberPoiDBManager.getDaoSession(BusinessDelegate.getApp()).getMemberPayingOrderDao();
        // Only rows with status 0 are returned, so orders marked 1 or 2 drop out of this list.
        return orderDao.queryBuilder()
                .where(MemberPayingOrderDao.Properties.Status.eq(0))
                .list();
    }
}
