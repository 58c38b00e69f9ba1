/*
 * Turns the rows returned by the login_log query into LoginLogEntity objects; the DAO gives it to
 * RxRoom, which calls it again after each change to the table.
 */
package com.ixsalia.db.loginlog;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LoginLogQueryCallable implements Callable<List<LoginLogEntity>> {
  final LoginLogDao2 dao;

  /**
   * This is the pooled query acquired by the DAO; repeated calls reuse it, so it is released only
   * in finalize.
   */
  final RoomSQLiteQuery query;

  LoginLogQueryCallable(LoginLogDao2 dao, RoomSQLiteQuery q) {
    this.dao = dao;
    this.query =q;
  }

  /**
   * Returns the query to Room's pool once this callable is garbage collected, because the Flowable
   * may call call() many times before then.
   */
  @Override
  protected void finalize() {
    query.release();
  }

  @Override
  public List<LoginLogEntity> call() throws Exception {
    // The query runs on the DAO's database with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Column positions are looked up by name once per call, and a missing column throws rather
      // than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAttemptId = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfElapsedMs = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedMs");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMs");
      final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<LoginLogEntity> _result = new ArrayList<LoginLogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoginLogEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAttemptId;
        _tmpAttemptId = _cursor.getString(_cursorIndexOfAttemptId);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final long _tmpElapsedMs;
        _tmpElapsedMs = _cursor.getLong(_cursorIndexOfElapsedMs);
        final Long _tmpDurationMs;
        // durationMs is the only nullable numeric column here, so it is checked for NULL before
        // being read into a Long; the string columns come back as null directly.
        if (_cursor.isNull(_cursorIndexOfDurationMs)) {
          _tmpDurationMs = null;
        } else {
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
        }
        final String _tmpStage;
        _tmpStage = _cursor.getString(_cursorIndexOfStage);
        final String _tmpEventType;
        _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item = new LoginLogEntity(_tmpId,_tmpAttemptId,_tmpSequence,_tmpEventTime,_tmpElapsedMs,_tmpDurationMs,_tmpStage,_tmpEventType,_tmpStatus,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or the entity constructor
      // throws.
      _cursor.close();
    }
  }
}
