/*
 * Shared DELETE statement for PaymentOrderLogDao2. It removes payment_order_log rows whose
 * updateTime is below the single bound value, and its SQL is compiled once and reused.
 */
package com.ixsalia.db.paymentlog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PaymentOrderLogDeleteStatement extends SharedSQLiteStatement {
    final PaymentOrderLogDao2 dao;

    PaymentOrderLogDeleteStatement(PaymentOrderLogDao2 paymentOrderLogDao2, RoomDatabase database) {
        super(database);
        this.dao = paymentOrderLogDao2;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM payment_order_log WHERE updateTime < ?";
    }
}
