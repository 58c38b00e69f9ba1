/*
 * Runs a bound query against the region DAO's database and maps each row to a Province, returning
 * them in cursor order. The query arrives ready to run and is read in full on each call(). The
 * cursor is closed in finally, and the pooled query is released only when this object is
 * finalized. The four Province columns are found by name and must all appear in the result.
 */
package com.ixsalia.dualscreenadvert.room.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixsalia.dualscreenadvert.room.entity.Province;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ProvinceQueryCallable implements Callable<List<Province>> {
    /**
     * Bound query; call() leaves it unreleased, so it may run more than once.
     */
    final RoomSQLiteQuery query;

    final RegionDaoImpl regionDao;

    ProvinceQueryCallable(RegionDaoImpl regionDao, RoomSQLiteQuery query) {
        this.regionDao = regionDao;
        this.query = query;
    }

    @Override
    protected void finalize() {
        // Gives the query back to Room's pool when the object is finalized.
        query.release();
    }

    @Override
    public List<Province> call() throws Exception {
        // Reads without an in-memory copy or cancellation signal.
        final Cursor _cursor = DBUtil.query(regionDao.__db, query, false, null);
        try {
            // A missing column throws here, before any Province is built.
            final int _cursorIndexOfProvinceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_no");
            final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
            final int _cursorIndexOfAliasp = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasp");
            final int _cursorIndexOfProvinceCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_cups_no");
            // Starts sized to the row count; no rows give an empty list.
            final List<Province> _result = new ArrayList<Province>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Province _item;
                final int _tmpProvinceNo;
                _tmpProvinceNo = _cursor.getInt(_cursorIndexOfProvinceNo);
                final String _tmpProvinceName;
                // Name and alias turn null on SQL NULL; the two integer columns have no null
                // check.
                if (_cursor.isNull(_cursorIndexOfProvinceName)) {
                    _tmpProvinceName = null;
                } else {
                    _tmpProvinceName = _cursor.getString(_cursorIndexOfProvinceName);
                }
                final String _tmpAliasp;
                if (_cursor.isNull(_cursorIndexOfAliasp)) {
                    _tmpAliasp = null;
                } else {
                    _tmpAliasp = _cursor.getString(_cursorIndexOfAliasp);
                }
                final int _tmpProvinceCupsNo;
                _tmpProvinceCupsNo = _cursor.getInt(_cursorIndexOfProvinceCupsNo);
                // Constructor order is province number, name, alias, cups number.
                _item = new Province(_tmpProvinceNo,_tmpProvinceName,_tmpAliasp,_tmpProvinceCupsNo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
