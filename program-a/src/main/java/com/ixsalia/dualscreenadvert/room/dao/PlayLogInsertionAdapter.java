/*
 * Supplies the INSERT OR REPLACE statement for t_play_log and binds one PlayLog's eleven fields
 * into it; the base adapter compiles the SQL and calls bind for each entity inserted.
 */
package com.ixsalia.dualscreenadvert.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.dualscreenadvert.room.entity.PlayLog;

class PlayLogInsertionAdapter extends EntityInsertionAdapter<PlayLog> {
    final PlayLogDao_Impl __tPlayLogDao_Impl;

    PlayLogInsertionAdapter(final PlayLogDao_Impl temp, final RoomDatabase database) {
        super(database);
        this.__tPlayLogDao_Impl = temp;
    }

    @Override
    public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or
        // primary-key constraint before inserting, instead of failing.
        return "INSERT OR REPLACE INTO `t_play_log` (`id`,`userAccount`,`adId`,`platformId`,`gmtBegin`,`gmtEnd`,`sourceUrl`,`requestId`,`adPositionId`,`bizStatus`,`hasUpload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final PlayLog value) {
        // Placeholders are 1-based and follow the column list in createQuery; the id is bound
        // exactly as the entity holds it.
        stmt.bindLong(1, value.getId());
        // String fields bind SQL NULL when null; numeric fields are always bound as longs.
        if (value.getUserAccount() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getUserAccount());
        }
        if (value.getAdId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getAdId());
        }
        stmt.bindLong(4, value.getPlatformId());
        stmt.bindLong(5, value.getGmtBegin());
        stmt.bindLong(6, value.getGmtEnd());
        if (value.getSourceUrl() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getSourceUrl());
        }
        if (value.getRequestId() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getRequestId());
        }
        stmt.bindLong(9, value.getAdPositionId());
        stmt.bindLong(10, value.getBizStatus());
        // hasUpload is the flag that getNotUploaded and countNotUploaded test for 0.
        stmt.bindLong(11, value.getHasUpload());
    }
}
