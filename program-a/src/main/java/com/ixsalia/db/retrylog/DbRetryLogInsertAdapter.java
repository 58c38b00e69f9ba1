/*
 * Binds a DbRetryLogEntity into the insert statement used by DbRetryLogDao2.insert, writing its
 * eleven values into the db_retry_log columns in the listed order.
 */
package com.ixsalia.db.retrylog;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class DbRetryLogInsertAdapter extends EntityInsertionAdapter<DbRetryLogEntity> {
    final DbRetryLogDao2 dao;

    DbRetryLogInsertAdapter(DbRetryLogDao2 dao2, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao2;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) inserts an id of 0 as NULL rather than 0, and OR REPLACE makes a row that
        // conflicts on a key overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `db_retry_log` (`id`,`shopId`,`messageId`,`createTime`,`type`,`subtypeOperateType`,`uploadSuccessCallbackEventsType`,`notes`,`retryTime`,`status`,`failureReason`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DbRetryLogEntity entity) {
        // Placeholder numbers follow the column list, id at 1 through failureReason at 11;
        // nullable strings bind NULL explicitly, and every numeric field is bound as a long.
        statement.bindLong(1, entity.getId());
        if (entity.getShopId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getShopId());
        }
        statement.bindLong(3, entity.getMessageId());
        statement.bindLong(4, entity.getCreateTime());
        if (entity.getType() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getType());
        }
        if (entity.getSubtypeOperateType() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getSubtypeOperateType());
        }
        if (entity.getUploadSuccessCallbackEventsType() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getUploadSuccessCallbackEventsType());
        }
        if (entity.getNotes() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getNotes());
        }
        statement.bindLong(9, entity.getRetryTime());
        statement.bindLong(10, entity.getStatus());
        if (entity.getFailureReason() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getFailureReason());
        }
    }
}
