/*
 * Looks up the business partner id of one order in the current shop from the product documents,
 * ignoring rows flagged as deleted. The id is wrapped in a ValueHolder whose OptionalValue is
 * empty when no row matches, when the id is zero or when the query throws.
 */
package com.ixsalia.report.interactor.changepayment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.value.ValueHolder;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.base.UseCase;
import com.ixsalia.util.OptionalValue;
import com.ixsalia.util.StringUtils;

public class OrderPartnerQuery extends UseCase<OrderPartnerQuery.OrderPartnerRequest,
        ValueHolder<OptionalValue<Long>>> {
    @Override
    public ValueHolder<OptionalValue<Long>> executeUseCase(OrderPartnerRequest requestValues) {
        StringUtils.parseLong(requestValues.orderTime);
        Cursor cursor = null;
        try {
            final SQLiteDatabase readableDatabase = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
            String wheres = " WHERE sOrderNo = ? ";
            String shopCondition = " AND nShopID = " + RootApplication.getIxsaliaPreferenceManager().getShopId();

            String sql = "SELECT      nBPartnerID "
                    + " FROM  T_PRODUCTDOC"
                    + wheres
                    + " AND (nDeletionFlag IS NULL OR nDeletionFlag != 1) "
                    + shopCondition;
            cursor = readableDatabase.rawQuery(sql, new String[]{requestValues.orderNo});
            // Only the first matching row is read, even if several documents share the order
            // number.
            if (cursor.moveToNext()) {
                long nBuyPartnerID = cursor.getLong(0);
                // A stored zero is treated as no partner, so it yields the empty value rather than
                // an id of 0.
                if (nBuyPartnerID != 0) {
                    return new ValueHolder<>(OptionalValue.of(nBuyPartnerID));
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and end in the empty value, and the finally block closes the
            // cursor on every path.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ValueHolder<>(OptionalValue.<Long>empty());
    }

    public static class OrderPartnerRequest implements UseCase.RequestValues2 {
        public String orderNo;
        public String orderTime;

        public OrderPartnerRequest(String orderNo, String orderTime) {
            this.orderNo = orderNo;
            this.orderTime = orderTime;
        }
    }
}
