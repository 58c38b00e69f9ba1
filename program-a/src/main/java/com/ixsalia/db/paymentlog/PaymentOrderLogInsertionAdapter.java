/*
 * Supplies the insert SQL and the parameter binding that PaymentOrderLogDao2.insert runs. Room
 * asks createQuery for the SQL and calls bind for each entity, which fills the nine placeholders
 * in the listed column order.
 */
package com.ixsalia.db.paymentlog;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class PaymentOrderLogInsertionAdapter extends EntityInsertionAdapter<PaymentOrderLogEntity> {
    final PaymentOrderLogDao2 dao;

    PaymentOrderLogInsertionAdapter(PaymentOrderLogDao2 paymentOrderLogDao2, RoomDatabase database) {
        super(database);
        this.dao = paymentOrderLogDao2;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. OR REPLACE makes a row that conflicts on a
        // unique key overwrite the stored one instead of failing.
        return "INSERT OR REPLACE INTO `payment_order_log` (`id`,`shopId`,`orderNo`,`requestId`,`status`,`reason`,`logText`,`createTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, PaymentOrderLogEntity paymentOrderLogEntity) {
        // Parameter numbers must match the column list in createQuery, with id at position 1 and
        // updateTime at position 9.
        supportSQLiteStatement.bindLong(1, paymentOrderLogEntity.getId());
        // Each string field is checked so bindString never receives null. A null field is stored
        // as SQL NULL.
        if (paymentOrderLogEntity.getShopId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, paymentOrderLogEntity.getShopId());
        }
        if (paymentOrderLogEntity.getOrderNo() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, paymentOrderLogEntity.getOrderNo());
        }
        if (paymentOrderLogEntity.getRequestId() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, paymentOrderLogEntity.getRequestId());
        }
        // The int status widens to a long when bound.
        supportSQLiteStatement.bindLong(5, paymentOrderLogEntity.getStatus());
        if (paymentOrderLogEntity.getReason() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, paymentOrderLogEntity.getReason());
        }
        if (paymentOrderLogEntity.getLogText() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, paymentOrderLogEntity.getLogText());
        }
        // Both timestamps are stored as given. deleteExpired later compares updateTime against its
        // cutoff.
        supportSQLiteStatement.bindLong(8, paymentOrderLogEntity.getCreateTime());
        supportSQLiteStatement.bindLong(9, paymentOrderLogEntity.getUpdateTime());
    }
}
