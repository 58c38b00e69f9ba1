/*
 * Stores, deletes and queries retail orders in a greenDAO database, keeping each base order in
 * step with its goods items, payments, campaigns and optional VIP record. The DAO handles are
 * taken from the session in onOpen and cleared in onClose. While any of them is null, most methods
 * do nothing and return 0, false, true or null. Writes gather child rows, fill in a missing
 * localOrderId from the parent's localId, and write or delete parent and children inside one
 * database transaction. Most queries keep only rows whose tenantId equals
 * PassportManager.getAvatarUrl(), and many also require a status of 0, 1 or 3; queryOrders picks
 * one of the paged queries from its arguments.
 */
package com.sankuai.erp.retail.business.data.db;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.retail.business.check.OrderDataChecker;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.order.OrderVip;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.data.db.core.DbLifecycle;
import com.sankuai.erp.retail.db.greendao.BaseOrderDao;
import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.OrderCampaignDao;
import com.sankuai.erp.retail.db.greendao.OrderGoodsItemDao;
import com.sankuai.erp.retail.db.greendao.OrderPaymentDao;
import com.sankuai.erp.retail.db.greendao.OrderVipDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public final class OrderDbManager implements DbLifecycle {

    /**
     * Holds the shared instance; create() builds it on the holder's first get().
     */
    private static final LazySingleton<OrderDbManager> instanceHolder = new LazySingleton<OrderDbManager>() {
        @Override
        public OrderDbManager create() {
            return new OrderDbManager();
        }
    };

    public OrderDbManager() {

    }

    /**
     * Returns the instance kept by instanceHolder; the public constructor can still build separate
     * instances, and those only get DAO handles once their own onOpen runs.
     */
    public static OrderDbManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * The five DAO fields are set together in onOpen and nulled together in onClose;
     * isDaoUnavailable treats the manager as closed if any one of them is null.
     */
    private BaseOrderDao orderDao;

    private OrderGoodsItemDao orderGoodsItemDao;

    private OrderPaymentDao orderPaymentDao;

    private OrderCampaignDao orderCampaignDao;

    private OrderVipDao orderVipDao;

    @Override
    public void onOpen() {
        // Every DAO comes from the one DaoSession2, so all five share a database and can be
        // written together in its transactions.
        DaoSession2 daoSession = DBSingleton.getDaoSession();
        orderDao = daoSession.getBaseOrderDao();
        orderGoodsItemDao = daoSession.getOrderGoodsItemDao();
        orderPaymentDao = daoSession.getOrderPaymentDao();
        orderCampaignDao = daoSession.getOrderCampaignDao();
        orderVipDao = daoSession.getOrderVipDao();
    }

    /**
     * Clears the entities each DAO has cached, so later loads read rows from the database again.
     * There is no availability check here, so onOpen must have run first.
     */
    public void detachAll() {
        orderDao.detachAll();
        orderGoodsItemDao.detachAll();
        orderPaymentDao.detachAll();
        orderCampaignDao.detachAll();
        orderVipDao.detachAll();
    }

    @Override
    public void onClose() {
        // After this every guarded method returns early with its default, until onOpen runs again.
        orderDao = null;
        orderGoodsItemDao = null;
        orderPaymentDao = null;
        orderCampaignDao = null;
        orderVipDao = null;
    }

    /**
     * Replaces each given order: its old row and child rows are deleted first, then all orders are
     * inserted again. Deleting first is needed because insertOrReplace only overwrites rows with
     * matching keys, so child rows missing from the new order would otherwise stay in the
     * database.
     */
    public void saveOrders(List<RealOrder> orders) {
        if (isDaoUnavailable()) {
            return;
        }
        if (ListUtils.isEmpty(orders)) {
            return;
        }
        // The outer transaction wraps both the deletes and the inserts; insertOrders and
        // deleteOrder begin their own transactions on the same database, and these nest inside
        // this one.
        orderDao.getDatabase().beginTransaction();
        try {
            for (RealOrder order : orders) {
                // The existence check is by the base order's localId, which is also the key that
                // deleteOrder loads by.
                if (existsOrder(order.orderBase.getLocalId())) {
                    deleteOrder(order.orderBase.getLocalId());
                }
            }
            // insertOrders catches and logs its own exceptions, so this catch only sees failures
            // thrown outside it, such as from the existence checks.
            insertOrders(orders);
            orderDao.getDatabase().setTransactionSuccessful();
            BusinessLogger.defaultInstance.logNormal("order_create");
        } catch (Exception e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
            BusinessLogger.defaultInstance.logSmellWithExtra("order_create", "5");
        } finally {
            orderDao.getDatabase().endTransaction();
        }
    }

    /**
     * Flattens the orders into one list per table, then writes all lists in a single transaction
     * using insert-or-replace, so writing an order whose keys already exist overwrites those rows.
     * Each order's orderItems and orderPayments lists are iterated without a null check and must
     * be non-null; campaigns and the VIP record may be absent.
     */
    public void insertOrders(List<RealOrder> orders) {
        if (isDaoUnavailable()) {
            return;
        }
        List<BaseOrder> baseOrders = new ArrayList<>();
        List<OrderGoodsItem> items = new ArrayList<>();
        List<OrderPayment> paymentList = new ArrayList<>();
        List<OrderCampaign> orderCampaignList = new ArrayList<>();
        OrderVip orderVip = null;
        List<OrderVip> orderVipList = new ArrayList<>();

        for (RealOrder order : orders) {
            baseOrders.add(order.orderBase);
            for (OrderGoodsItem orderItem : order.orderItems) {
                // A child keeps a localOrderId it already has; only an empty one is linked to its
                // parent's localId.
                if (TextUtils.isEmpty(orderItem.getLocalOrderId())) {
                    orderItem.setLocalOrderId(order.orderBase.getLocalId());
                }
                items.add(orderItem);
            }
            for (OrderPayment payment : order.orderPayments) {
                if (TextUtils.isEmpty(payment.getLocalOrderId())) {
                    payment.setLocalOrderId(order.orderBase.getLocalId());
                }
                paymentList.add(payment);
            }
            if (!ListUtils.isEmpty(order.orderCampaigns)) {
                for (OrderCampaign orderCampaign : order.orderCampaigns) {
                    if (TextUtils.isEmpty(orderCampaign.getLocalOrderId())) {
                        orderCampaign.setLocalOrderId(order.orderBase.getLocalId());
                    }
                    orderCampaignList.add(orderCampaign);
                }
            }
            // orderVip is reassigned for each order, so a null VIP on one order does not carry
            // over the previous order's record.
            orderVip = order.orderVip;
            if (orderVip != null && TextUtils.isEmpty(orderVip.getLocalOrderId())) {
                orderVip.setLocalOrderId(order.orderBase.getLocalId());
            }
            if (orderVip != null) {
                orderVipList.add(orderVip);
            }
        }

        orderDao.getDatabase().beginTransaction();
        try {
            // The parent rows are written first, then the children. Any exception rolls back
            // everything, because setTransactionSuccessful is then skipped before endTransaction.
            orderDao.insertOrReplaceInTx(baseOrders);
            orderGoodsItemDao.insertOrReplaceInTx(items);
            orderPaymentDao.insertOrReplaceInTx(paymentList);
            // Campaign and VIP writes are skipped when there is nothing to write; the item and
            // payment lists are always passed, even when empty.
            if (!ListUtils.isEmpty(orderCampaignList)) {
                orderCampaignDao.insertOrReplaceInTx(orderCampaignList);
            }
            if (!orderVipList.isEmpty()) {
                orderVipDao.insertOrReplaceInTx(orderVipList);
            }
            orderDao.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        } finally {
            orderDao.getDatabase().endTransaction();
        }
    }

    /**
     * Does the same flattening and writing as insertOrders, but asks DBSingleton.getSession() for
     * each DAO at the moment of use instead of using the cached fields. It still returns early
     * through isDaoUnavailable, so it also needs onOpen to have run.
     */
    public void insertOrdersWithDb(List<RealOrder> orders) {
        if (isDaoUnavailable()) {
            return;
        }
        List<BaseOrder> baseOrders = new ArrayList<>();
        List<OrderGoodsItem> items = new ArrayList<>();
        List<OrderPayment> paymentList = new ArrayList<>();
        List<OrderCampaign> orderCampaignList = new ArrayList<>();
        OrderVip orderVip = null;
        List<OrderVip> orderVipList = new ArrayList<>();

        for (RealOrder order : orders) {
            baseOrders.add(order.orderBase);
            for (OrderGoodsItem orderItem : order.orderItems) {
                if (TextUtils.isEmpty(orderItem.getLocalOrderId())) {
                    orderItem.setLocalOrderId(order.orderBase.getLocalId());
                }
                items.add(orderItem);
            }
            for (OrderPayment payment : order.orderPayments) {
                if (TextUtils.isEmpty(payment.getLocalOrderId())) {
                    payment.setLocalOrderId(order.orderBase.getLocalId());
                }
                paymentList.add(payment);
            }
            if (!ListUtils.isEmpty(order.orderCampaigns)) {
                for (OrderCampaign orderCampaign : order.orderCampaigns) {
                    if (TextUtils.isEmpty(orderCampaign.getLocalOrderId())) {
                        orderCampaign.setLocalOrderId(order.orderBase.getLocalId());
                    }
                    orderCampaignList.add(orderCampaign);
                }
            }
            orderVip = order.orderVip;
            if (orderVip != null && TextUtils.isEmpty(orderVip.getLocalOrderId())) {
                orderVip.setLocalOrderId(order.orderBase.getLocalId());
            }
            if (orderVip != null) {
                orderVipList.add(orderVip);
            }
        }

        // Begin, success and end are all called on the database from getSession()'s BaseOrderDao,
        // so the insert calls between them run in that one transaction.
        DBSingleton.getSession().getBaseOrderDao().getDatabase().beginTransaction();
        try {
            DBSingleton.getSession().getBaseOrderDao().insertOrReplaceInTx(baseOrders);
            DBSingleton.getSession().getOrderGoodsItemDao().insertOrReplaceInTx(items);
            DBSingleton.getSession().getOrderPaymentDao().insertOrReplaceInTx(paymentList);
            if (!ListUtils.isEmpty(orderCampaignList)) {
                DBSingleton.getSession().getOrderCampaignDao().insertOrReplaceInTx(orderCampaignList);
            }
            if (!orderVipList.isEmpty()) {
                DBSingleton.getSession().getOrderVipDao().insertOrReplaceInTx(orderVipList);
            }
            DBSingleton.getSession().getBaseOrderDao().getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        } finally {
            DBSingleton.getSession().getBaseOrderDao().getDatabase().endTransaction();
        }
    }

    /**
     * Empties all five order tables through DBSingleton.getSession(). There is no availability
     * check and no shared transaction, so each deleteAll runs on its own.
     */
    public void deleteAllOrders() {
        DBSingleton.getSession().getBaseOrderDao().deleteAll();
        DBSingleton.getSession().getOrderGoodsItemDao().deleteAll();
        DBSingleton.getSession().getOrderPaymentDao().deleteAll();
        DBSingleton.getSession().getOrderCampaignDao().deleteAll();
        DBSingleton.getSession().getOrderVipDao().deleteAll();
    }

    /**
     * Checks by primary key; it returns false both when the row is missing and when the DAOs are
     * closed.
     */
    public boolean existsOrder(String localId) {
        if (isDaoUnavailable()) {
            return false;
        }
        return orderDao.load(localId) != null;
    }

    /**
     * Returns the createdTime of the oldest status-0 order for the current tenantId, found by
     * sorting ascending and keeping one row. It returns 0 when there is no such order, so callers
     * cannot tell "none" apart from "closed".
     */
    public long queryEarliestCreatedTime() {
        if (isDaoUnavailable()) {
            return 0L;
        }
        List<BaseOrder> orders = orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()), new WhereCondition[0])
                .orderAsc(new Property[]{BaseOrderDao.Properties.createdTime})
                .limit(1)
                .list();
        if (ListUtils.isEmpty(orders)) {
            return 0L;
        }
        return orders.get(0).getCreatedTime();
    }

    /**
     * Counts status-0 orders for this tenantId whose syncTime is 0. The extra conditions passed to
     * a single where call are ANDed. A query failure is logged and reported as 0.
     */
    public long countPendingOrders() {
        if (isDaoUnavailable()) {
            return 0L;
        }
        try {
            return orderDao.queryBuilder()
                    .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                    .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                            BaseOrderDao.Properties.syncTime.eq(0))
                    .count();
        } catch (Exception e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        }

        return 0L;
    }

    /**
     * Returns at most 20 status-0, syncTime-0 orders for this tenantId, lowest localId first. It
     * returns null both on failure and when the DAOs are closed.
     */
    public List<BaseOrder> queryRecentOrders() {
        if (isDaoUnavailable()) {
            return null;
        }
        try {
            return orderDao.queryBuilder()
                    .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                    .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                            BaseOrderDao.Properties.syncTime.eq(0))
                    .orderAsc(new Property[]{BaseOrderDao.Properties.localId})
                    .limit(20)
                    .list();
        } catch (Exception e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        }

        return null;
    }

    /**
     * Pages with a cursor: only orders whose localId sorts strictly after the argument are
     * returned, 20 at a time, in ascending order. Passing the last localId of one page fetches the
     * next; for example, after a page ending in id X, a call with X starts just after X. Unlike
     * queryRecentOrders there is no catch here, so query exceptions reach the caller.
     */
    public List<BaseOrder> queryOrdersByKeyword(String keyword) {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        BaseOrderDao.Properties.syncTime.eq(0))
                .where(BaseOrderDao.Properties.localId.gt(keyword), new WhereCondition[0])
                .orderAsc(new Property[]{BaseOrderDao.Properties.localId})
                .limit(20)
                .list();
    }

    /**
     * Loads by primary key, which is the order's localId.
     */
    public BaseOrder loadOrder(String localOrderId) {
        if (isDaoUnavailable()) {
            return null;
        }
        return (BaseOrder) orderDao.load(localOrderId);
    }

    /**
     * Loads the order, then deletes its children before the order row, all inside one transaction;
     * when no row matches, nothing happens. Items and payments are passed to deleteInTx without an
     * empty check, while campaigns and the VIP record are checked first.
     */
    public void deleteOrder(String localId) {
        if (isDaoUnavailable()) {
            return;
        }
        BaseOrder order = loadOrder(localId);
        if (order != null) {
            orderDao.getDatabase().beginTransaction();
            try {
                orderGoodsItemDao.deleteInTx(order.getOrderGoodsItems());
                orderPaymentDao.deleteInTx(order.getOrderPayments());
                if (!ListUtils.isEmpty(order.getOrderCampaigns())) {
                    orderCampaignDao.deleteInTx(order.getOrderCampaigns());
                }
                if (order.getOrderVip() != null) {
                    // The single VIP entity is passed through deleteInTx's varargs form.
                    orderVipDao.deleteInTx(order.getOrderVip());
                }
                orderDao.delete(order);
                orderDao.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
            } finally {
                orderDao.getDatabase().endTransaction();
            }
        }
    }

    /**
     * Does the same cascade as deleteOrder on an entity the caller already holds, skipping the
     * reload. The order must be non-null, and its related lists are read through its own getters.
     */
    public void deleteOrderRecord(BaseOrder order) {
        if (isDaoUnavailable()) {
            return;
        }
        orderDao.getDatabase().beginTransaction();
        try {
            orderGoodsItemDao.deleteInTx(order.getOrderGoodsItems());
            orderPaymentDao.deleteInTx(order.getOrderPayments());
            if (!ListUtils.isEmpty(order.getOrderCampaigns())) {
                orderCampaignDao.deleteInTx(order.getOrderCampaigns());
            }
            if (order.getOrderVip() != null) {
                orderVipDao.deleteInTx(order.getOrderVip());
            }
            orderDao.delete(order);
            orderDao.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
        } finally {
            orderDao.getDatabase().endTransaction();
        }
    }

    /**
     * Reports whether the current tenantId has no status-0 orders; it returns true when the DAOs
     * are closed, the same answer as an empty table.
     */
    public boolean isNoOrders() {
        if (isDaoUnavailable()) {
            return true;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        new WhereCondition[0])
                .count() == 0;
    }

    /**
     * page is zero-based and offset is page × pageSize. For example, pageSize 20 and page 2 skip
     * 40 rows and return rows 41 to 60, newest localId first. The bounds come from DateUtils.now()
     * on each call, and between includes both ends.
     */
    public List<BaseOrder> queryOrdersPage(int pageSize, int page) {
        if (isDaoUnavailable()) {
            return null;
        }
        // today's orders only
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        BaseOrderDao.Properties.createdTime
                                .between(DateUtils.startOfDay(DateUtils.now()),
                                        DateUtils.endOfDay(DateUtils.now())))
                .orderDesc(new Property[]{BaseOrderDao.Properties.localId})
                .offset((page) * pageSize)
                .limit(pageSize)
                .list();
    }

    /**
     * Returns every status-0 order for this tenantId with createdTime in the inclusive range from
     * startTime to endTime, highest localId first, without paging.
     */
    public List<BaseOrder> queryOrdersBetween(long startTime, long endTime) {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        BaseOrderDao.Properties.createdTime.between(startTime, endTime))
                .orderDesc(new Property[]{BaseOrderDao.Properties.localId})
                .list();
    }

    /**
     * Same filter and order as queryOrdersBetween, paged by offset page × pageSize as in
     * queryOrdersPage.
     */
    public List<BaseOrder> queryOrdersBetweenPage(long startTime, long endTime, int pageSize, int page) {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        BaseOrderDao.Properties.createdTime.between(startTime, endTime))
                .orderDesc(new Property[]{BaseOrderDao.Properties.localId})
                .offset((page) * pageSize)
                .limit(pageSize)
                .list();
    }

    /**
     * Matches keyword anywhere inside localId with SQL LIKE, so any % or _ in keyword acts as a
     * wildcard. The results carry no date bound and are paged as in queryOrdersPage.
     */
    public List<BaseOrder> searchOrders(String keyword, int pageSize, int page) {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        BaseOrderDao.Properties.localId.like("%" + keyword + "%"))
                .orderDesc(new Property[]{BaseOrderDao.Properties.localId})
                .offset((page) * pageSize)
                .limit(pageSize)
                .list();
    }

    /**
     * Combines the inclusive createdTime range with the LIKE substring match on localId; all
     * conditions are ANDed, and the results are paged by page × pageSize.
     */
    public List<BaseOrder> searchOrdersBetween(String keyword, long startTime, long endTime, int pageSize, int page) {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        BaseOrderDao.Properties.createdTime.between(startTime, endTime),
                        BaseOrderDao.Properties.localId.like("%" + keyword + "%"))
                .orderDesc(new Property[]{BaseOrderDao.Properties.localId})
                .offset((page) * pageSize)
                .limit(pageSize)
                .list();
    }

    /**
     * Finds the next sequence number for the given day among this tenantId's orders, whatever
     * their status. It takes the order whose localId starts with the day's compact date and sorts
     * highest, and adds 1 to the number in its id. Descending text order picks the highest number
     * only while the suffixes have the same width.
     */
    public int nextSequenceNumber(long dayInMillis) {
        if (isDaoUnavailable()) {
            return 0;
        }
        List<BaseOrder> orders = orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                        BaseOrderDao.Properties.localId.like(
                                DateUtils.formatCompactDate(DateUtils.startOfDay(dayInMillis)) + "%"))
                .orderDesc(new Property[]{BaseOrderDao.Properties.localId})
                .limit(1)
                .list();

        // the last five digits of the day's newest local id hold its sequence number
        int maxSequenceNum = 0;
        if (!ListUtils.isEmpty(orders)) {
            try {
                String orderId = orders.get(0).getLocalId();
                // For example, a newest id ending in 00042 gives 42, so 43 is returned. An id
                // shorter than five characters, or with non-digits at the end, throws here; the
                // error is logged and the method returns 1, the same as for a day with no orders.
                maxSequenceNum = Integer.parseInt(orderId.substring(orderId.length() - 5));
            } catch (Exception e) {
                LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
            }
        }
        return maxSequenceNum + 1;
    }

    /**
     * Treats 0 as "no bound": with both bounds the range is half-open, start inclusive and end
     * exclusive. With one bound, only that side is applied. When both are 0, loadAll returns every
     * row, with no status or tenantId filter.
     */
    public List<BaseOrder> queryOrdersInRange(long startTime, long endTime) {
        if (isDaoUnavailable()) {
            return null;
        }
        if (startTime != 0 && endTime != 0) {
            return orderDao.queryBuilder()
                    .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                    .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                            BaseOrderDao.Properties.createdTime.ge(startTime), BaseOrderDao.Properties.createdTime.lt(endTime))
                    .list();
        } else if (startTime != 0) {
            return orderDao.queryBuilder()
                    .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                    .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                            BaseOrderDao.Properties.createdTime.ge(startTime))
                    .list();
        } else if (endTime != 0) {
            return orderDao.queryBuilder()
                    .where(BaseOrderDao.Properties.status.eq(0), new WhereCondition[0])
                    .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()),
                            BaseOrderDao.Properties.createdTime.lt(endTime))
                    .list();
        } else {
            return orderDao.loadAll();
        }
    }

    /**
     * Returns all status-1 orders of the current tenantId, without sorting or paging.
     */
    public List<BaseOrder> queryUnfinishedOrders() {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(1), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()), new WhereCondition[0])
                .list();
    }

    /**
     * Despite its name, this keeps status-1 orders created strictly before startTime, not after
     * it.
     */
    public List<BaseOrder> queryOrdersSince(long startTime) {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(1), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()), new WhereCondition[0])
                .where(BaseOrderDao.Properties.createdTime.lt(startTime), new WhereCondition[0]).list();
    }

    /**
     * The status is fixed at 3 whatever the argument. The argument is compared as an upper bound
     * on createdTime: only orders created strictly before it are returned.
     */
    public List<BaseOrder> queryOrdersByStatus(long localStatus) {
        if (isDaoUnavailable()) {
            return null;
        }
        return orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.status.eq(3), new WhereCondition[0])
                .where(BaseOrderDao.Properties.createdTime.lt(localStatus), new WhereCondition[0])
                .where(BaseOrderDao.Properties.tenantId.eq((Object) PassportManager.getAvatarUrl()), new WhereCondition[0]).list();
    }

    /**
     * updateInTx rewrites existing rows matched by key, so the payments must already be stored.
     */
    public void updatePayments(List<OrderPayment> payments) {
        if (isDaoUnavailable()) {
            return;
        }
        orderPaymentDao.updateInTx(payments);
    }

    public void updateOrder(BaseOrder order) {
        if (isDaoUnavailable()) {
            return;
        }
        // Rewrites only the base order row; child rows are left as they are.
        orderDao.update(order);
    }

    /**
     * Deletes the order's campaign rows, then resets the order's cached campaign list so the next
     * getOrderCampaigns reads from the database again. This method does not check
     * isDaoUnavailable, so the campaign DAO must already be open.
     */
    public void clearOrderCampaigns(BaseOrder order) {
        if (order == null) {
            return;
        }

        List<OrderCampaign> orderCampaigns = order.getOrderCampaigns();
        if (ListUtils.isEmpty(orderCampaigns)) {
            return;
        }

        orderCampaignDao.deleteInTx(orderCampaigns);
        order.resetOrderCampaigns();
    }

    /**
     * Deletes synced orders (syncTime above 0) that are older than the cutoff, for every tenantId
     * and status. Linked refund orders that would be left orphaned are dropped from the delete
     * list first, and then each filter may narrow it further. It returns the time of the run, not
     * the number of rows deleted.
     */
    public long cleanExpiredOrders(List<OrderDataChecker.OrderFilter> orderFilters) {
        if (isDaoUnavailable()) {
            return 0;
        }

        // orders created before the start of the day 30 days ago
        List<BaseOrder> excessTimeOrders = orderDao.queryBuilder()
                .where(BaseOrderDao.Properties.syncTime.gt(0),
                        BaseOrderDao.Properties.createdTime.lt(DateUtils.startOfDay(DateUtils.now() - 1000L * 3600 * 24 * 30)))
                .list();

        // This must run before the filters, because removeRefundRelated changes the list in place
        // and the filters then work on what is left.
        removeRefundRelated(excessTimeOrders);
        if (!ListUtils.isEmpty(excessTimeOrders) && !ListUtils.isEmpty(orderFilters)) {
            for (OrderDataChecker.OrderFilter filter : orderFilters) {
                // The filters are chained: each one receives the list the previous one returned.
                excessTimeOrders = filter.filter(excessTimeOrders);
            }
        }
        if (!ListUtils.isEmpty(excessTimeOrders)) {
            for (BaseOrder order : excessTimeOrders) {
                // Each order gets its own transaction, so a failure rolls back only that order's
                // rows and the loop goes on to the next.
                orderDao.getDatabase().beginTransaction();
                try {
                    List<OrderGoodsItem> goodsItems = order.getOrderGoodsItems();
                    if (!ListUtils.isEmpty(goodsItems)) {
                        orderGoodsItemDao.deleteInTx(goodsItems);
                    }
                    List<OrderPayment> payments = order.getOrderPayments();
                    if (!ListUtils.isEmpty(payments)) {
                        orderPaymentDao.deleteInTx(payments);
                    }
                    List<OrderCampaign> orderCampaigns = order.getOrderCampaigns();
                    if (!ListUtils.isEmpty(orderCampaigns)) {
                        orderCampaignDao.deleteInTx(orderCampaigns);
                    }
                    if (order.getOrderVip() != null) {
                        orderVipDao.deleteInTx(order.getOrderVip());
                    }
                    orderDao.delete(order);
                    orderDao.getDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), e);
                } finally {
                    if (orderDao.getDatabase() != null) {
                        orderDao.getDatabase().endTransaction();
                    }
                }
            }
        }
        return DateUtils.now();
    }

    /**
     * 移除有关联单，但查出来的结果集中只存在其中一个的order，例如，order的退货单，关联单本地单数据已删除等
     */
    private void removeRefundRelated(List<BaseOrder> data) {
        if (ListUtils.isEmpty(data)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            BaseOrder order = data.get(i);
            List<BaseOrder> refundRelatedOrders = order.getRefundRelOrders();
            if (!ListUtils.isEmpty(refundRelatedOrders)) {
                boolean hasMissingRefund = false;
                for (BaseOrder refundOrder : refundRelatedOrders) {
                    if (!data.contains(refundOrder)) {
                        hasMissingRefund = true;
                        break;
                    }
                }
                if (hasMissingRefund) {
                    data.remove(order);
                    // restart the scan, a removal may orphan orders already checked
                    i = -1;
                    continue;
                }
            }
            BaseOrder originOrder = order.getOriginalRelOrder();
            if (originOrder != null) {
                if (!data.contains(originOrder)) {
                    // This branch also restarts the scan. With no continue, control still falls to
                    // the end of the loop body, so the increment sets i to 0.
                    data.remove(order);
                    i = -1;
                }
            }
        }
    }

    /**
     * True before onOpen, after onClose, or whenever any one of the five DAO fields is null.
     */
    private boolean isDaoUnavailable() {
        return orderDao == null || orderGoodsItemDao == null || orderPaymentDao == null
                || orderCampaignDao == null || orderVipDao == null;
    }

    /**
     * Picks a query from the arguments. A time range counts only when both startTime and endTime
     * are non-zero, so keyword "" with startTime 100 and endTime 0 returns today's page from
     * queryOrdersPage. An empty keyword with both bounds uses queryOrdersBetweenPage, a keyword
     * without both bounds uses searchOrders, and otherwise searchOrdersBetween runs. The calls go
     * through getInstance(), not this.
     */
    public List<BaseOrder> queryOrders(String keyword, long startTime, long endTime, int pageSize, int page) {
        if (TextUtils.isEmpty(keyword) && (startTime == 0 || endTime == 0)) {
            return OrderDbManager.getInstance().queryOrdersPage(pageSize, page);
        }

        if (TextUtils.isEmpty(keyword) && startTime != 0 && endTime != 0) {
            return OrderDbManager.getInstance().queryOrdersBetweenPage(startTime, endTime, pageSize, page);
        }

        if (!TextUtils.isEmpty(keyword) && (startTime == 0 || endTime == 0)) {
            return OrderDbManager.getInstance().searchOrders(keyword, pageSize, page);
        }

        return OrderDbManager.getInstance().searchOrdersBetween(keyword, startTime, endTime, pageSize, page);
    }
}
