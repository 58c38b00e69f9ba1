/*
 * Binds a LoginLogEntity's ten fields to the insert-or-replace statement that the DAO runs for
 * each insert.
 */
package com.ixsalia.db.loginlog;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class LoginLogInsertAdapter extends EntityInsertionAdapter<LoginLogEntity> {
  final LoginLogDao2 dao;

  LoginLogInsertAdapter(LoginLogDao2 dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement statement, LoginLogEntity value) {
    // Parameter positions 1 to 10 must follow the column order in createQuery; nullable fields
    // bind NULL, and the primitive fields are always bound as numbers.
    statement.bindLong(1, value.getId());
    if (value.getAttemptId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getAttemptId());
    }
    statement.bindLong(3, value.getSequence());
    statement.bindLong(4, value.getEventTime());
    statement.bindLong(5, value.getElapsedMs());
    if (value.getDurationMs() == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, value.getDurationMs());
    }
    if (value.getStage() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getStage());
    }
    if (value.getEventType() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getEventType());
    }
    statement.bindLong(9, value.getStatus());
    if (value.getContent() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.getContent());
    }
  }

  @Override
  public String createQuery() {
    // The nullif turns an id of 0 into NULL, and OR REPLACE overwrites any row whose id or other
    // unique key already exists instead of failing.
    return "INSERT OR REPLACE INTO `login_log` (`id`,`attemptId`,`sequence`,`eventTime`,`elapsedMs`,`durationMs`,`stage`,`eventType`,`status`,`content`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }
}
