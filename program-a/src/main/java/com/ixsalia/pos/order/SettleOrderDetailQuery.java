/*
 * Looks up a settlement order through PosControl by order number, time, amount and table number.
 * When the request carries an open table, it replaces the order's table name and person with that
 * table's values. The result, possibly null, is wrapped in a ValueHolder, and
 * SettleOrderDetailRequest is the immutable input.
 */
package com.ixsalia.pos.order;

import androidx.annotation.Nullable;

import com.ixsalia.db.base.UseCase;
import com.ixsalia.main.PosControl;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.value.ValueHolder;

/**
 * Builds the printable detail of one settled order from its stored documents.
 */
public class SettleOrderDetailQuery extends UseCase<SettleOrderDetailQuery.SettleOrderDetailRequest, ValueHolder<SettleOrderDetail>> {

    @Override
    public ValueHolder<SettleOrderDetail> executeUseCase(SettleOrderDetailRequest request) {
        // getSettlementOrder may return null; the null check below then skips the open-table
        // override, and the null still reaches the holder.
        SettleOrderDetail detail = PosControl.getSettlementOrder(request.orderNo, request.orderTime, request.orderAmount, request.tableNumber);
        // An open-table order prints its open-table title and the person who ordered.
        if (detail != null && request.openTableInfo != null) {
            // Overwrites the table number held by the fetched detail, so the printed detail shows
            // the open-table name instead.
            detail.tableNumber = request.openTableInfo.openTableName;
            detail.person = request.openTableInfo.actualPerson;
        }
        return new ValueHolder<>(detail);
    }

    public static class SettleOrderDetailRequest implements UseCase.RequestValues2 {
        public final String orderNo;
        public final String orderTime;
        public final double orderAmount;
        public final int userId;
        public final int orderType;
        public final String tableNumber;
        /**
         * Null for an order without an open table; the detail then keeps whatever table number and
         * person getSettlementOrder gave it.
         */
        @Nullable
        public final OpenTableInfo openTableInfo;

        public SettleOrderDetailRequest(String orderNo, String orderTime, double orderAmount, int userId, int orderType,
                                        String tableNumber, @Nullable OpenTableInfo openTableInfo) {
            this.orderNo = orderNo;
            this.orderTime = orderTime;
            this.orderAmount = orderAmount;
            this.userId = userId;
            this.orderType = orderType;
            this.tableNumber = tableNumber;
            this.openTableInfo = openTableInfo;
        }

        public static class OpenTableInfo {
            public final String openTableName;
            public final String actualPerson;

            public OpenTableInfo(String openTableName, String actualPerson) {
                this.openTableName = openTableName;
                this.actualPerson = actualPerson;
            }
        }
    }
}
