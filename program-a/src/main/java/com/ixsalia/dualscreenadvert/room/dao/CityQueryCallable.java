/*
 * Runs a bound query against the region DAO's database and maps each row to a City, returning a
 * list in the order the cursor yields rows. The caller supplies the query already bound, and
 * call() reads it fully each time. The cursor is closed in finally, while the pooled query goes
 * back to Room's pool only when this object is finalized. Lookup by column name means the selected
 * columns may come in any order, but all seven City columns must be present.
 */
package com.ixsalia.dualscreenadvert.room.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixsalia.dualscreenadvert.room.entity.City;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class CityQueryCallable implements Callable<List<City>> {
    /**
     * Bound query that call() does not release, so it can run repeatedly until finalization.
     */
    final RoomSQLiteQuery query;

    final RegionDaoImpl regionDao;

    CityQueryCallable(RegionDaoImpl regionDao, RoomSQLiteQuery query) {
        this.regionDao = regionDao;
        this.query = query;
    }

    @Override
    protected void finalize() {
        // Hands the query back to Room's pool once the object is finalized.
        query.release();
    }

    @Override
    public List<City> call() throws Exception {
        // No in-memory copy and no cancellation signal: the cursor reads directly from the
        // database.
        final Cursor _cursor = DBUtil.query(regionDao.__db, query, false, null);
        try {
            // Throws before any row is read if a City column is missing from the result.
            final int _cursorIndexOfCityNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_no");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            final int _cursorIndexOfAliasc = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasc");
            final int _cursorIndexOfCityCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_cups_no");
            final int _cursorIndexOfProvinceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_no");
            final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
            final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
            // Sized by the row count; zero rows give an empty list.
            final List<City> _result = new ArrayList<City>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final City _item;
                final int _tmpCityNo;
                _tmpCityNo = _cursor.getInt(_cursorIndexOfCityNo);
                final String _tmpCityName;
                // SQL NULL in a text column yields a null field; the integer columns are read
                // without a null check.
                if (_cursor.isNull(_cursorIndexOfCityName)) {
                    _tmpCityName = null;
                } else {
                    _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                }
                final String _tmpAliasc;
                if (_cursor.isNull(_cursorIndexOfAliasc)) {
                    _tmpAliasc = null;
                } else {
                    _tmpAliasc = _cursor.getString(_cursorIndexOfAliasc);
                }
                final int _tmpCityCupsNo;
                _tmpCityCupsNo = _cursor.getInt(_cursorIndexOfCityCupsNo);
                final int _tmpProvinceNo;
                _tmpProvinceNo = _cursor.getInt(_cursorIndexOfProvinceNo);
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
                // Constructor order is city number, name, alias, cups number, province number, x,
                // y; province_no links a city to its row in t_province.
                _item = new City(_tmpCityNo,_tmpCityName,_tmpAliasc,_tmpCityCupsNo,_tmpProvinceNo,_tmpX,_tmpY);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
