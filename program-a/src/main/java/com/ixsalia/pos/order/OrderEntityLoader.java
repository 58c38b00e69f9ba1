/*
 * Maps pending orders between entity objects and order table rows, extending OrderDetailProcessor.
 * toItemList flattens the merged entity's products into one active record each, stamped with
 * header data. loadEntity rebuilds an entity from detail rows grouped by key: the first group
 * gives the header and products, and each later group gives one package. markPhysicalInventory
 * uses the inherited putValue, setWhere and update in that order to tag matching rows.
 */
package com.ixsalia.pos.order;

import android.content.Context;

import com.ixsalia.db.tablemodel.OrderModel;
import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.PendingOrderHeaderEntity;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderEntityLoader extends OrderDetailProcessor {

    public OrderEntityLoader(Context context) {
        super(context);
    }

    /**
     * 转化商品子表集合
     *
     * @param entity 单据对象
     * @param <T>    商品子表集合泛型
     * @return item表数据集
     */
    @Override
    <T extends OrderEntity> ArrayList<OrderModel.OrderTable> toItemList(T entity) {
        ArrayList<OrderModel.OrderTable> items = new ArrayList<>();
        int index = 0;
        // merge() must return a PendingOrderHeaderEntity, or the cast throws.
        for (OrderProduct product : ((PendingOrderHeaderEntity) entity.merge()).products) {
            OrderModel.OrderTable record = new OrderModel.OrderTable();
            entity.header.writeTo(record);
            if (entity instanceof PendingOrderHeaderEntity) {
                ((PendingOrderHeaderEntity) entity).getHeader().writeTo(record);
            }
            // category 3 items share the item number of the preceding item
            if (product.category != 3) {
                // Example: categories 1, 3, 2, 3 get item numbers 1, 1, 2, 2. A category 3 product
                // at the very start gets 0.
                product.setItemNo(++index);
            } else {
                product.setItemNo(index);
            }
            product.fillRecord(record);
            // Every record is marked active, which is what the sIsActive='Y' filter in
            // markPhysicalInventory matches.
            record.getField(OrderModel.isActive).setValue("Y");
            items.add(record);
        }
        return items;
    }

    @Override
    <T extends OrderEntity> void fillItemRow(T entity, OrderModel.OrderTable itemRecord) {
    }

    /**
     * 标记实时库存流水
     *
     * @param sFlowID              流水单号
     * @param nPhysicalInventoryID 实时库存id
     */
    public boolean markPhysicalInventory(String sFlowID, String nPhysicalInventoryID) {
        // The same inventory id is stored in two columns.
        putValue("nPhysicalInventoryID", nPhysicalInventoryID);
        putValue("sSpareField5", nPhysicalInventoryID);

        // Limits the update to this shop's active rows for the given order number; the
        // placeholders bind in array order.
        setWhere(" nShopID=?  and sIsActive='Y' and sOrderNo=?",
                new String[]{getShopID(), sFlowID});
        return update();
    }

    /**
     * 加载单笔订单或者挂单流水信息
     *
     * @param sFlowID          流水单号
     * @param orderEntity      加载实体
     * @param queryPackageItem 是否查询套餐属性商品
     * @param isHangOrder      是否为挂单
     * @return orderEntity
     */
    @Override
    <T extends OrderEntity> T loadEntity(String sFlowID, T orderEntity, boolean queryPackageItem, boolean isHangOrder) {
        PendingOrderHeaderEntity entity = (PendingOrderHeaderEntity) orderEntity;
        if (entity == null) {
            // A null entity is replaced first, yet a blank flow number still returns null below.
            entity = new PendingOrderHeaderEntity();
        }
        if (StringUtils.isNull(sFlowID)) {
            return null;
        }
        LinkedHashMap<Long, ArrayList<HashMap<String, Object>>> mapTableData = queryOrderDetails(sFlowID, isHangOrder);
        // No detail rows means no order, so null is returned rather than an empty entity.
        if (mapTableData.size() == 0) {
            return null;
        }
        // the first entry holds the header and products, the rest are packages
        boolean isFirst = true;
        for (Map.Entry<Long, ArrayList<HashMap<String, Object>>> entry : mapTableData.entrySet()) {
            if (isFirst) {
                isFirst = false;
                // The header fields come from the first row of the first group.
                HashMap<String, Object> mapTempFirst = entry.getValue().get(0);
                fillHeader(sFlowID, entity.header, entry, mapTempFirst);
                entity.products.addAll(buildProducts(queryPackageItem, entry));
            } else {
                entity.packages.add(buildPackage(queryPackageItem, entry));
            }
        }
        if (mapTableData != null) {
            // The map is cleared once its contents have been copied into the entity.
            mapTableData.clear();
        }
        // The cast is unchecked; the caller's type must accept a PendingOrderHeaderEntity, which
        // the cast at the top already demanded.
        return (T) entity;
    }
}
