/*
 * Loads the incoming account rows recorded for one order in the current shop and turns each into a
 * detailed ChangePaymentItem. A failed query and an empty result both produce a response with an
 * empty list, so the response never holds a null list.
 */
package com.ixsalia.report.interactor.changepayment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.base.UseCase;
import com.ixsalia.util.OptionalValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderAccountQuery extends UseCase<OrderAccountQuery.OrderAccountRequest,
        OrderAccountQuery.OrderAccountResponse> {

    @Override
    public OrderAccountResponse executeUseCase(OrderAccountRequest requestValues) {
        Cursor cursor = null;
        try {
            String wheres = " WHERE sText = ? ";
            // The shop id comes from preferences and is joined into the SQL text, while the order
            // number is bound as a parameter below.
            String shopCondition = " AND nShopID = " + RootApplication.getIxsaliaPreferenceManager().getShopId() + " ";
            final SQLiteDatabase readableDatabase = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();

            List<ChangePaymentItem> items = new ArrayList<>();
            // Column order matters: the loop reads account id, name, direction, amount and spare
            // field by indexes 0 to 4.
            String sql = "SELECT      nAccountID,      sAccountName,      nMoneyDirection,      fAccountAmount,      nSpareField1"
                    + " FROM  T_ACCOUNTDOC"
                    + wheres
                    + " AND nAccountTransacType = 800001 "
                    + " AND nMoneyDirection = 1 "
                    + " AND (nDeletionFlag IS NULL OR nDeletionFlag != 1) "
                    + shopCondition;
            cursor = readableDatabase.rawQuery(sql, new String[]{requestValues.orderNo});
            while (cursor.moveToNext()) {
                int nAccountID = cursor.getInt(0);
                // nSpareField1 becomes the specific id. If a row's direction fails the check in
                // createWithDetails, the exception ends the loop and the catch discards every item
                // read so far.
                ChangePaymentItem changePaymentItem = ChangePaymentItem.createWithDetails(nAccountID, OptionalValue.of(cursor.getLong(4)), cursor.getString(1), OptionalValue.of(cursor.getLong(2)), OptionalValue.of(cursor.getDouble(3)));
                items.add(changePaymentItem);
            }

            if (!items.isEmpty()) {
                return new OrderAccountResponse(items);
            }
        } catch (Exception e) {
            // Errors are only printed, and control falls through to the empty-list return below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new OrderAccountResponse(Collections.<ChangePaymentItem>emptyList());
    }

    public static class OrderAccountRequest implements UseCase.RequestValues2 {
        public String orderNo;
        public String orderTime;

        public OrderAccountRequest(String orderNo, String orderTime) {
            this.orderNo = orderNo;
            this.orderTime = orderTime;
        }
    }

    public static class OrderAccountResponse implements UseCase.ResponseValues {
        public List<ChangePaymentItem> items;

        public OrderAccountResponse(List<ChangePaymentItem> items) {
            this.items = items;
        }
    }
}
