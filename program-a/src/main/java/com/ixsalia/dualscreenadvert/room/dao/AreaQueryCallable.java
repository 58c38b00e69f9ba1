/*
 * Runs a bound query against the region DAO's database and turns each row into an Area, returning
 * the rows as a list in cursor order. The query is handed in ready to run and is read fully on
 * each call(). The cursor is closed on every exit path, but the pooled query is released only from
 * finalize(). Columns are found by name, so the query may select them in any order but must
 * include all seven Area columns.
 */
package com.ixsalia.dualscreenadvert.room.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixsalia.dualscreenadvert.room.entity.Area;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AreaQueryCallable implements Callable<List<Area>> {
    /**
     * Bound, pooled query; call() does not release it, so it can run more than once until this
     * object is finalized.
     */
    final RoomSQLiteQuery query;

    final RegionDaoImpl regionDao;

    AreaQueryCallable(RegionDaoImpl regionDao, RoomSQLiteQuery query) {
        this.regionDao = regionDao;
        this.query = query;
    }

    @Override
    protected void finalize() {
        // Returns the query to Room's shared pool when the garbage collector finalizes this
        // object.
        query.release();
    }

    @Override
    public List<Area> call() throws Exception {
        // false tells Room not to copy the result into memory first, and null gives no
        // cancellation signal, so rows are read straight from the database.
        final Cursor _cursor = DBUtil.query(regionDao.__db, query, false, null);
        try {
            // Each lookup throws if its column is absent, so a query missing any of the seven
            // fails before a single row is built.
            final int _cursorIndexOfAreaNo = CursorUtil.getColumnIndexOrThrow(_cursor, "area_no");
            final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
            final int _cursorIndexOfAliasc = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasc");
            final int _cursorIndexOfAreaCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "area_cups_no");
            final int _cursorIndexOfCityNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_no");
            final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
            final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
            // The row count sizes the list; a query with no matching rows returns an empty list,
            // never null.
            final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Area _item;
                final int _tmpAreaNo;
                _tmpAreaNo = _cursor.getInt(_cursorIndexOfAreaNo);
                final String _tmpAreaName;
                // String fields become null when the cell is SQL NULL; the int fields are read
                // with getInt and have no null check.
                if (_cursor.isNull(_cursorIndexOfAreaName)) {
                    _tmpAreaName = null;
                } else {
                    _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
                }
                final String _tmpAliasc;
                if (_cursor.isNull(_cursorIndexOfAliasc)) {
                    _tmpAliasc = null;
                } else {
                    _tmpAliasc = _cursor.getString(_cursorIndexOfAliasc);
                }
                final int _tmpAreaCupsNo;
                _tmpAreaCupsNo = _cursor.getInt(_cursorIndexOfAreaCupsNo);
                final int _tmpCityNo;
                _tmpCityNo = _cursor.getInt(_cursorIndexOfCityNo);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                final String _tmpY;
                if (_cursor.isNull(_cursorIndexOfY)) {
                    _tmpY = null;
                } else {
                    _tmpY = _cursor.getString(_cursorIndexOfY);
                }
                // Arguments follow the Area constructor's order: area number, name, alias, cups
                // number, city number, x, y.
                _item = new Area(_tmpAreaNo,_tmpAreaName,_tmpAliasc,_tmpAreaCupsNo,_tmpCityNo,_tmpX,_tmpY);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
