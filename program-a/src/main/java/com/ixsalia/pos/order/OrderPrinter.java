package com.ixsalia.pos.order;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.db.tablemodel.OrderModel;
import com.ixsalia.db.tablemodel.RoleTableBase;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pendingorder.PendingOrderBuilder;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pending (held) orders in T_ORDER. An order is the set of active rows with one sOrderNo; every
 * row carries the header and one line. Lines added or retreated after the order was held are
 * stored as batches: rows with the batch time in nDateTime, so the rows of the earliest time are
 * the order itself and every later time is one batch (package). Open, use, then close.
 */
public class OrderPrinter extends OrderModel {

    /**
     * The header of the order whose batch was built last; saveBatch writes the batch under it.
     */
    private OrderHeader batchHeader;

    public OrderPrinter(Context context) {
        super(context);
    }

    /**
     * Stores a new pending order: each line of the merged order becomes one active row. The
     * header gets time as its creation time when it has none. False when a row can't be written;
     * then nothing is kept.
     */
    public boolean saveOrder(DeliveryInfoEntity order, long time) {
        if (order.header.createTime == null) {
            order.header.createTime = new Date(time);
        }
        order.header.operationTime = new Date(time);
        if (StringUtils.isNull(order.header.orderNo)) {
            return false;
        }
        ArrayList<OrderProduct> lines = new ArrayList<>(order.products);
        for (OrderBatch batch : order.packages) {
            lines.addAll(batch.products);
        }
        return insertLines(order.header, order.getDeliveryInfo().delivery, lines, order.header.createTime.getTime());
    }

    /**
     * Loads the pending order with this number, or null when it has no active rows.
     */
    public OrderEntity queryOrder(String orderNo) {
        if (StringUtils.isNull(orderNo)) {
            return null;
        }
        Cursor cursor = getDatabase().rawQuery("select * from T_ORDER where sOrderNo = ? and nShopID = ? and sIsActive = 'Y'"
                + " order by nDateTime, _id", new String[]{orderNo, getShopID()});
        try {
            return readOrder(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The pending order held under these table numbers (the text stored in sSpareField5), or null.
     */
    public DeliveryInfoEntity queryDeliveryInfo(String tableNumbers) {
        if (StringUtils.isNull(tableNumbers)) {
            return null;
        }
        String orderNo = null;
        Cursor cursor = getDatabase().rawQuery("select sOrderNo from T_ORDER where sSpareField5 = ? and nShopID = ? and sIsActive = 'Y'"
                + " order by nDateTime desc limit 1", new String[]{tableNumbers, getShopID()});
        try {
            if (cursor.moveToFirst()) {
                orderNo = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return (DeliveryInfoEntity) queryOrder(orderNo);
    }

    /**
     * Headers of the pending orders, newest first, one entry per order. A non-empty search keeps
     * the orders whose table number or order number contains it.
     */
    public ArrayList<PendingOrderBuilder> queryHeaders(String search, int limit, int offset) {
        ArrayList<PendingOrderBuilder> headers = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select sOrderNo, min(nDateTime), max(nOperationTime), max(sSpareField5), max(sText)"
                + " from T_ORDER where nShopID = ? and sIsActive = 'Y'");
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        if (!StringUtils.isNull(search)) {
            sql.append(" and (sSpareField5 like ? or sOrderNo like ?)");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        sql.append(" group by sOrderNo order by min(nDateTime) desc limit ? offset ?");
        args.add(String.valueOf(limit));
        args.add(String.valueOf(offset));
        Cursor cursor = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                OrderHeader header = new OrderHeader();
                header.orderNo = cursor.getString(0);
                header.createTime = new Date(cursor.getLong(1));
                header.operationTime = new Date(cursor.getLong(2));
                header.tableNumber = cursor.getString(3);
                header.remark = cursor.getString(4);
                headers.add(new PendingOrderBuilder().setHeader(header));
            }
        } finally {
            cursor.close();
        }
        return headers;
    }

    /**
     * The lines that turn the stored order with this order's number into products: for each
     * product the difference between its new quantity and the stored merged quantity, and a
     * retreat for every stored line that is gone. Dated now; saveBatch writes it under the
     * order's header.
     */
    public OrderBatch createBatch(DeliveryInfoEntity order, ArrayList<OrderProduct> products) {
        DeliveryInfoEntity stored = (DeliveryInfoEntity) queryOrder(order.header.orderNo);
        ArrayList<OrderProduct> storedProducts = stored != null ? stored.merge().products : new ArrayList<OrderProduct>();
        return buildNewBatch(order, products, storedProducts);
    }

    /**
     * The lines of the order that are new relative to the source lines, dated now.
     */
    public OrderBatch buildNewBatch(OrderEntity order, ArrayList<OrderProduct> sourceProducts) {
        return buildNewBatch(order, order.products, sourceProducts);
    }

    private OrderBatch buildNewBatch(OrderEntity order, ArrayList<OrderProduct> products, ArrayList<OrderProduct> sourceProducts) {
        batchHeader = order.header;
        OrderBatch batch = new OrderBatch();
        batch.date = new Date();
        ArrayList<OrderProduct> remaining = new ArrayList<>();
        for (OrderProduct source : sourceProducts) {
            remaining.add(new OrderProduct(source));
        }
        for (OrderProduct product : products) {
            OrderProduct line = new OrderProduct(product);
            OrderProduct source = CollectionUtils.findEqual(remaining, product, order.getProductComparator(0));
            if (source != null) {
                line.qty = product.qty - source.qty;
                remaining.remove(source);
            }
            if (line.qty != 0) {
                batch.products.add(line);
            }
        }
        for (OrderProduct gone : remaining) {
            if (gone.qty != 0) {
                gone.qty = -gone.qty;
                gone.isDeleteAll = true;
                batch.products.add(gone);
            }
        }
        return batch;
    }

    /**
     * Writes the batch's lines under the header of the order it was built for. An empty batch
     * writes nothing and succeeds.
     */
    public boolean saveBatch(OrderBatch batch) {
        if (batchHeader == null) {
            return false;
        }
        if (batch.products.isEmpty()) {
            return true;
        }
        return insertLines(batchHeader, 0, batch.products, batch.date.getTime());
    }

    public boolean submitBatch(OrderBatch batch) {
        return saveBatch(batch);
    }

    /**
     * Marks the order changed at the batch time, so it is synchronised again.
     */
    public boolean updateOrder(OrderBatch batch, DeliveryInfoEntity order) {
        if (order == null || StringUtils.isNull(order.header.orderNo)) {
            return false;
        }
        putValue("nOperationTime", batch.date.getTime());
        putValue("nIsUpdated", 0);
        setWhere("sOrderNo = ? and nShopID = ? and sIsActive = 'Y'", new String[]{order.header.orderNo, getShopID()});
        return update();
    }

    /**
     * Records a batch already printed (a retreat from the pending order screen) in its order,
     * then tells the main screen the pending orders changed.
     */
    public void print(OrderBatch batch, DeliveryInfoEntity order) {
        batchHeader = order.header;
        if (saveBatch(batch)) {
            updateOrder(batch, order);
            mContext.sendBroadcast(new Intent("pos_activity_change_data_takeorderscount").putExtra("sOrderNo", order.header.orderNo));
        }
        close();
    }

    /**
     * The permissions of a user of the shop. The boss (isBoss, or the user's role is the boss
     * role) may do everything. Otherwise goods, price change and delete product come from the
     * windows granted to the user's role; no window id is known for settle, delivery manager,
     * delivery, phone-order edit and order settlement, so they keep the entity's default (denied).
     */
    public PermissionEntity getUserPermission(String userId, String shopId, boolean isBoss) {
        long role = -1;
        Cursor cursor = getDatabase().rawQuery("select nUserRole from t_user where _id = ? and nShopID = ?", new String[]{userId, shopId});
        try {
            if (cursor.moveToFirst()) {
                role = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        if (isBoss || role == RoleTableBase.BOSS_ROLE) {
            return new PermissionEntity(true, true, true, true, true, true, true, true);
        }
        // FLAG_WINDOWS[7] is the price change window, FLAG_WINDOWS[8] the delete product window
        PermissionChecker checker = new PermissionChecker(mContext);
        try {
            return new PermissionEntity(false, false, false, checker.roleHasWindow(role, PermissionChecker.WINDOW_PRODUCT),
                    checker.roleHasWindow(role, PermissionChecker.FLAG_WINDOWS[8]), false,
                    checker.roleHasWindow(role, PermissionChecker.FLAG_WINDOWS[7]), false);
        } finally {
            checker.close();
        }
    }

    private boolean insertLines(OrderHeader header, long delivery, ArrayList<OrderProduct> lines, long time) {
        beginTransaction();
        try {
            int index = 0;
            for (OrderProduct product : lines) {
                OrderModel.OrderTable record = new OrderModel.OrderTable();
                header.writeTo(record);
                // category 3 lines share the item number of the line before them
                if (product.itemNo == null) {
                    product.setItemNo(product.category != 3 ? ++index : index);
                } else {
                    index = product.itemNo.intValue();
                }
                product.fillRecord(record);
                record.getField(OrderModel.dateTime).setValue(time);
                record.getField(OrderModel.nOperationTime).setValue(System.currentTimeMillis());
                record.getField(OrderModel.spareNumber4).setValue(delivery);
                record.getField(OrderModel.isActive).setValue("Y");
                record.getField(OrderModel.isUpdated).setValue(0L);
                if (!insert(record)) {
                    return false;
                }
            }
            setTransactionSuccessful();
            return true;
        } finally {
            endTransaction();
        }
    }

    /**
     * Rows grouped by nDateTime: the first group is the order with its header, the others are its
     * batches.
     */
    private DeliveryInfoEntity readOrder(Cursor cursor) {
        LinkedHashMap<Long, ArrayList<OrderProduct>> groups = new LinkedHashMap<>();
        DeliveryInfoEntity order = null;
        while (cursor.moveToNext()) {
            long time = getLong(cursor, "nDateTime");
            if (order == null) {
                order = new DeliveryInfoEntity();
                readHeader(cursor, order.header);
                order.getDeliveryInfo().delivery = getLong(cursor, "nSpareField4");
            }
            ArrayList<OrderProduct> group = groups.get(time);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(time, group);
            }
            group.add(readProduct(cursor));
        }
        if (order == null) {
            return null;
        }
        boolean first = true;
        for (Map.Entry<Long, ArrayList<OrderProduct>> entry : groups.entrySet()) {
            if (first) {
                first = false;
                order.header.createTime = new Date(entry.getKey());
                order.products.addAll(entry.getValue());
            } else {
                OrderBatch batch = new OrderBatch();
                batch.date = new Date(entry.getKey());
                batch.products.addAll(entry.getValue());
                order.packages.add(batch);
            }
        }
        return order;
    }

    private static void readHeader(Cursor cursor, OrderHeader header) {
        header.orderNo = getString(cursor, "sOrderNo");
        header.operationTime = new Date(getLong(cursor, "nOperationTime"));
        header.discount = getDouble(cursor, "fDiscount");
        header.userId = getLong(cursor, "nUserID");
        header.shopId = getLong(cursor, "nShopID");
        header.warehouseId = getLong(cursor, "nWarehouseID");
        header.productTransacTypeId = getLong(cursor, "nProductTransacType");
        header.stockDirection = getLong(cursor, "nStcokDirection");
        header.tableNumber = getString(cursor, "sSpareField5");
        header.bPartnerId = getLong(cursor, "nBPartnerID");
        header.spareField1 = getString(cursor, "sSpareField1");
        header.remark = getString(cursor, "sText");
        header.orderType = (int) getLong(cursor, "nOrderType");
        String payValues = getString(cursor, "sSpareField4");
        if (!StringUtils.isNull(payValues)) {
            try {
                JSONObject json = new JSONObject(payValues);
                header.firstPayType = json.optLong("firstPayType");
                header.firstPayValue = json.optDouble("firstPayValue", 0);
                header.secondPayType = json.optLong("secondPayType");
                header.secondPayValue = json.optDouble("secondPayValue", 0);
                header.pointsDeductionAmount = json.optDouble("pointsDeductionAmount", 0);
                header.orderPromotionInfo = OrderHeader.parsePromotionInfo(json.optString("orderPromotionInfo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static OrderProduct readProduct(Cursor cursor) {
        OrderProduct product = new OrderProduct();
        String itemNo = getString(cursor, "sItemNo");
        if (!StringUtils.isNull(itemNo)) {
            try {
                product.itemNo = Long.parseLong(itemNo);
            } catch (NumberFormatException ignored) {
            }
        }
        product.oid = getLong(cursor, "_id");
        product.id = getLong(cursor, "nProductID");
        product.name = getString(cursor, "sProductName");
        product.price = getDouble(cursor, "fPrice");
        product.stockPrice = getDouble(cursor, "fStockPrice");
        product.qty = getDouble(cursor, "nProductQty");
        product.isItemText = "Y".equals(getString(cursor, "sItemText"));
        product.typeId = getLong(cursor, "nSpareField1");
        product.salePrice = getDouble(cursor, "fSpareField1");
        product.finalPrice = getDouble(cursor, "fSpareField2");
        product.warehouseId = getLong(cursor, "nWarehouseID");
        product.memberPrice = getDouble(cursor, "fSpareField3");
        product.category = getLong(cursor, "nSpareField3");
        product.dateTime = getLong(cursor, "nDateTime");
        String extra = getString(cursor, "sSpareField3");
        if (!StringUtils.isNull(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                product.amountOfNoTax = json.optDouble("amountOfNoTax", 0);
                product.amountOfAddPrice = json.optDouble("amountOfAddPrice", 0);
                product.isPack = json.optBoolean("pickup");
                product.og = json.optDouble("oldPrice", product.price);
                product.isWeightFlag = json.optBoolean("isWeightFlag");
                product.isAllowedGiftAmountPay = json.optBoolean("isAllowedGiftAmountPay");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String payValues = getString(cursor, "sSpareField4");
        if (!StringUtils.isNull(payValues)) {
            try {
                product.spareField1 = new JSONObject(payValues).optString("productsSpareField1", null);
            } catch (Exception ignored) {
            }
        }
        return product;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static double getDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getDouble(index);
    }
}
