/*
 * Reads the province, city and area tables through Room for the region DAO. The three list queries
 * return Flowables that run their query on subscription and again whenever the watched table
 * changes, reusing one bound statement until the callable is garbage-collected. The three
 * single-row lookups run at once on the caller's thread, release their statement when done and
 * return null when no row matches. Every row is mapped by looking up column indexes by name, so a
 * missing column throws instead of filling a field with the wrong value.
 */
package com.ixsalia.dualscreenadvert.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixsalia.dualscreenadvert.room.entity.Area;
import com.ixsalia.dualscreenadvert.room.entity.City;
import com.ixsalia.dualscreenadvert.room.entity.Province;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

@SuppressWarnings("unchecked")
public final class RegionDaoImpl implements RegionDao {
  /**
   * Shared by every query: all cursors are opened against it and the Flowables register their
   * table observers on it.
   */
  final RoomDatabase __db;

  public RegionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flowable<List<Province>> getProvinces() {
    final String _sql = "SELECT * FROM t_province order by province_no";
    // Taken from Room's statement pool with zero arguments and not released after the first run,
    // because the Flowable re-executes it on each t_province change; it goes back to the pool only
    // in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array is what Room watches: any insert, update or delete on t_province makes the
    // callable run again and emit a fresh list, and the false flag means the query is not wrapped
    // in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"t_province"}, new Callable<List<Province>>() {
      @Override
      public List<Province> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // Resolved by name once per run rather than by position, so a schema lacking one of
          // these columns fails here with an exception rather than mapping wrong values.
          final int _cursorIndexOfProvinceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_no");
          final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
          final int _cursorIndexOfAliasp = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasp");
          final int _cursorIndexOfProvinceCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_cups_no");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<Province> _result = new ArrayList<Province>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Province _item;
            // Argument order must match the Province constructor: number, name, aliasp, cups
            // number.
            _item = new Province(_cursor.getInt(_cursorIndexOfProvinceNo),_cursor.getString(_cursorIndexOfProvinceName),_cursor.getString(_cursorIndexOfAliasp),_cursor.getInt(_cursorIndexOfProvinceCupsNo));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on success and on exception alike, so repeated re-emissions do not leak
          // cursors.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only when the callable is collected, after the Flowable and its subscribers are
        // gone; releasing earlier would break later re-queries that reuse the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Area>> getAreas(int cityNo) {
    final String _sql = "SELECT * FROM t_area where city_no=? order by area_no";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1. Example: getAreas(5) binds 5 here and emits the areas whose
    // city_no is 5, ordered by area_no, again after every t_area change.
    _statement.bindLong(_argIndex, cityNo);
    return RxRoom.createFlowable(__db, false, new String[]{"t_area"}, new Callable<List<Area>>() {
      @Override
      public List<Area> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfAreaNo = CursorUtil.getColumnIndexOrThrow(_cursor, "area_no");
          final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
          final int _cursorIndexOfAliasc = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasc");
          final int _cursorIndexOfAreaCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "area_cups_no");
          final int _cursorIndexOfCityNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_no");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Area _item;
            // The x and y columns are read as strings, not numbers, and passed through unchanged.
            _item = new Area(_cursor.getInt(_cursorIndexOfAreaNo),_cursor.getString(_cursorIndexOfAreaName),_cursor.getString(_cursorIndexOfAliasc),_cursor.getInt(_cursorIndexOfAreaCupsNo),_cursor.getInt(_cursorIndexOfCityNo),_cursor.getString(_cursorIndexOfX),_cursor.getString(_cursorIndexOfY));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Province getProvince(int province_no) {
    // Blocking lookup: the query runs synchronously on the caller's thread instead of through a
    // Flowable.
    final String _sql = "SELECT * FROM t_province where province_no=?  limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, province_no);
    // Fails fast rather than running this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The false flag uses the cursor directly, without the copy that the Flowable queries allow.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProvinceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_no");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfAliasp = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasp");
      final int _cursorIndexOfProvinceCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_cups_no");
      final Province _result;
      // With limit 1 and moveToFirst only the first matching row is mapped; no match gives null,
      // so callers must check the result.
      if(_cursor.moveToFirst()) {
        _result = new Province(_cursor.getInt(_cursorIndexOfProvinceNo),_cursor.getString(_cursorIndexOfProvinceName),_cursor.getString(_cursorIndexOfAliasp),_cursor.getInt(_cursorIndexOfProvinceCupsNo));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable queries, the statement returns to the pool as soon as this single read
      // ends.
      _statement.release();
    }
  }

  @Override
  public City getCity(int city_no) {
    // Same single-row pattern as getProvince; the row carries province_no, the key that
    // getProvince takes.
    final String _sql = "SELECT * FROM t_city where city_no=?  limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, city_no);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCityNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_no");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfAliasc = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasc");
      final int _cursorIndexOfCityCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_cups_no");
      final int _cursorIndexOfProvinceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_no");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final City _result;
      if(_cursor.moveToFirst()) {
        _result = new City(_cursor.getInt(_cursorIndexOfCityNo),_cursor.getString(_cursorIndexOfCityName),_cursor.getString(_cursorIndexOfAliasc),_cursor.getInt(_cursorIndexOfCityCupsNo),_cursor.getInt(_cursorIndexOfProvinceNo),_cursor.getString(_cursorIndexOfX),_cursor.getString(_cursorIndexOfY));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Area getArea(int area_no) {
    // Keyed by area_no; the row's city_no is the key getCity accepts, which links an area to its
    // city and from there to its province.
    final String _sql = "SELECT * FROM t_area where area_no=?  limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, area_no);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAreaNo = CursorUtil.getColumnIndexOrThrow(_cursor, "area_no");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfAliasc = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasc");
      final int _cursorIndexOfAreaCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "area_cups_no");
      final int _cursorIndexOfCityNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_no");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final Area _result;
      if(_cursor.moveToFirst()) {
        _result = new Area(_cursor.getInt(_cursorIndexOfAreaNo),_cursor.getString(_cursorIndexOfAreaName),_cursor.getString(_cursorIndexOfAliasc),_cursor.getInt(_cursorIndexOfAreaCupsNo),_cursor.getInt(_cursorIndexOfCityNo),_cursor.getString(_cursorIndexOfX),_cursor.getString(_cursorIndexOfY));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<City>> getCities(int provinceNo) {
    // Example: getCities(11) emits every city with province_no 11 ordered by city_no, and re-emits
    // whenever t_city changes, even when only rows of other provinces were touched.
    final String _sql = "SELECT * FROM t_city where province_no=? order by city_no";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, provinceNo);
    return RxRoom.createFlowable(__db, false, new String[]{"t_city"}, new Callable<List<City>>() {
      @Override
      public List<City> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfCityNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_no");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
          final int _cursorIndexOfAliasc = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasc");
          final int _cursorIndexOfCityCupsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "city_cups_no");
          final int _cursorIndexOfProvinceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "province_no");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final List<City> _result = new ArrayList<City>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final City _item;
            _item = new City(_cursor.getInt(_cursorIndexOfCityNo),_cursor.getString(_cursorIndexOfCityName),_cursor.getString(_cursorIndexOfAliasc),_cursor.getInt(_cursorIndexOfCityCupsNo),_cursor.getInt(_cursorIndexOfProvinceNo),_cursor.getString(_cursorIndexOfX),_cursor.getString(_cursorIndexOfY));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as the other Flowable queries, for the same reason.
        _statement.release();
      }
    });
  }
}
