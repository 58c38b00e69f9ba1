/*
 * Supplies the UPDATE statement that rewrites every column of the t_play_log row matching a
 * PlayLog's id, and binds that entity's fields into it for each update run through the base
 * adapter.
 */
package com.ixsalia.dualscreenadvert.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsalia.dualscreenadvert.room.entity.PlayLog;

class PlayLogUpdateAdapter extends EntityDeletionOrUpdateAdapter<PlayLog> {
    final PlayLogDao_Impl __tPlayLogDao_Impl;

    PlayLogUpdateAdapter(final PlayLogDao_Impl temp, final RoomDatabase database) {
        super(database);
        this.__tPlayLogDao_Impl = temp;
    }

    @Override
    public String createQuery() {
        // Twelve placeholders: eleven for the SET list and a twelfth for WHERE; OR REPLACE makes
        // SQLite remove other rows that the new values would clash with on a uniqueness
        // constraint, instead of failing.
        return "UPDATE OR REPLACE `t_play_log` SET `id` = ?,`userAccount` = ?,`adId` = ?,`platformId` = ?,`gmtBegin` = ?,`gmtEnd` = ?,`sourceUrl` = ?,`requestId` = ?,`adPositionId` = ?,`bizStatus` = ?,`hasUpload` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final PlayLog value) {
        // Parameters 1 to 11 are bound in the same order and null handling as in the insertion
        // adapter.
        stmt.bindLong(1, value.getId());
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
        stmt.bindLong(11, value.getHasUpload());
        // WHERE takes the same id as parameter 1, so the row keeps its id; an id with no matching
        // row updates nothing and raises no error.
        stmt.bindLong(12, value.getId());
    }
}
