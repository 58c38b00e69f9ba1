/*
 * Shared delete statement that clears the whole login_log table; the DAO acquires it, runs it and
 * releases it for reuse.
 */
package com.ixsalia.db.loginlog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllLoginLogsStatement extends SharedSQLiteStatement {
  final LoginLogDao2 dao;

  DeleteAllLoginLogsStatement(LoginLogDao2 dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM login_log";
  }
}
