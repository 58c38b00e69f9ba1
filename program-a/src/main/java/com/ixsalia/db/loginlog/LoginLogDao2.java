/*
 * Room data access object for the login_log table: it streams all rows as a Flowable and runs
 * insert and delete-all each inside its own transaction, using helper objects built once in the
 * constructor.
 */
package com.ixsalia.db.loginlog;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.List;

public final class LoginLogDao2 implements LoginLogDao {
  final RoomDatabase database;
  private final EntityInsertionAdapter<LoginLogEntity> insertAdapter;
  private final SharedSQLiteStatement deleteAllStatement;

  public LoginLogDao2(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new LoginLogInsertAdapter(this, database);
    this.deleteAllStatement = new DeleteAllLoginLogsStatement(this, database);
  }

  @Override
  public Flowable<List<LoginLogEntity>> observeAll() {
    // Rows are ordered by sequence first, and id breaks ties between rows with the same sequence.
    final String _sql = "SELECT * FROM login_log ORDER BY sequence ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing login_log as the observed table makes Room re-run the callable and emit a fresh list
    // whenever that table changes.
    return RxRoom.createFlowable(database, false, new String[]{"login_log"}, new LoginLogQueryCallable(this, _statement));
  }

  @Override
  public int deleteAll() {
    // Synchronous calls are refused inside a suspending transaction; the release in finally
    // returns the shared statement even if the delete throws.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public long insert(LoginLogEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id of the insert, which is committed only if binding and inserting both
      // succeed.
      final long _result = insertAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
