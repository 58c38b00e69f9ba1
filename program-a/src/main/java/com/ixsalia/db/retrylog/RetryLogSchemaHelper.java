/*
 * Defines and checks the on-disk layout of three SQLite tables, db_retry_log, payment_order_log
 * and login_log, as a Room open-helper delegate. Room calls createAllTables on a fresh database
 * and then onCreate, onOpen after every open, onPreMigrate and onPostMigrate around migrations,
 * and onValidateSchema to compare the expected layout with what is on disk. The DDL in
 * createAllTables and the expectations in onValidateSchema describe the same columns and indices
 * and must change together, or validation fails. Lifecycle events are forwarded to the callback
 * list held by dbImpl.
 */
package com.ixsalia.db.retrylog;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class RetryLogSchemaHelper extends RoomOpenHelper.Delegate {
	/**
	 * Database object whose callback list and open-database state the lifecycle methods read and
	 * set.
	 */
	final DbRetryLogDatabase_Impl dbImpl;

	/**
	 * Room compares this version with the one stored in the file to decide between create, migrate
	 * or open as is.
	 */
	RetryLogSchemaHelper(DbRetryLogDatabase_Impl dbImpl, int version) {
		super(version);
		this.dbImpl = dbImpl;
	}

	@Override
	public void createAllTables(SupportSQLiteDatabase _db) {
		// Every column is NOT NULL except login_log.durationMs, and each table's id is an
		// AUTOINCREMENT primary key; onValidateSchema expects exactly these flags.
		_db.execSQL("CREATE TABLE IF NOT EXISTS `db_retry_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shopId` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `subtypeOperateType` TEXT NOT NULL, `uploadSuccessCallbackEventsType` TEXT NOT NULL, `notes` TEXT NOT NULL, `retryTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `failureReason` TEXT NOT NULL)");
		_db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_retry_log_shopId` ON `db_retry_log` (`shopId`)");
		_db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_retry_log_messageId` ON `db_retry_log` (`messageId`)");
		_db.execSQL("CREATE INDEX IF NOT EXISTS `index_db_retry_log_retryTime` ON `db_retry_log` (`retryTime`)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS `payment_order_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shopId` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `requestId` TEXT NOT NULL, `status` INTEGER NOT NULL, `reason` TEXT NOT NULL, `logText` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
		// Unique over the pair, so two rows with the same shopId and orderNo cannot coexist, while
		// one shopId may have many orders.
		_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_payment_order_log_shopId_orderNo` ON `payment_order_log` (`shopId`, `orderNo`)");
		_db.execSQL("CREATE INDEX IF NOT EXISTS `index_payment_order_log_shopId_updateTime` ON `payment_order_log` (`shopId`, `updateTime`)");
		_db.execSQL("CREATE INDEX IF NOT EXISTS `index_payment_order_log_requestId` ON `payment_order_log` (`requestId`)");
		_db.execSQL("CREATE TABLE IF NOT EXISTS `login_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attemptId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `eventTime` INTEGER NOT NULL, `elapsedMs` INTEGER NOT NULL, `durationMs` INTEGER, `stage` TEXT NOT NULL, `eventType` TEXT NOT NULL, `status` INTEGER NOT NULL, `content` TEXT NOT NULL)");
		// Unique over the pair, so each sequence number can appear only once per attemptId.
		_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_login_log_attemptId_sequence` ON `login_log` (`attemptId`, `sequence`)");
		_db.execSQL("CREATE INDEX IF NOT EXISTS `index_login_log_eventTime` ON `login_log` (`eventTime`)");
		// Room keeps the schema identity hash in this table and compares it on open, so the hash
		// below must change whenever the tables above change.
		_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ab04f5c2875bf50c26e424855c0ab9ee')");
	}

	@Override
	public void dropAllTables(SupportSQLiteDatabase _db) {
		// Drops only the three data tables, then tells each callback that the data was destroyed
		// by a destructive migration.
		_db.execSQL("DROP TABLE IF EXISTS `db_retry_log`");
		_db.execSQL("DROP TABLE IF EXISTS `payment_order_log`");
		_db.execSQL("DROP TABLE IF EXISTS `login_log`");
		// The callback list may be null when none were registered; size is read once before the
		// loop.
		if (dbImpl.callbacks() != null) {
			for (int i = 0, size = dbImpl.callbacks().size(); i < size; i++) {
				dbImpl.callbacks().get(i).onDestructiveMigration(_db);
			}
		}
	}

	@Override
	protected void onCreate(SupportSQLiteDatabase _db) {
		if (dbImpl.callbacks() != null) {
			for (int i = 0, size = dbImpl.callbacks().size(); i < size; i++) {
				dbImpl.callbacks().get(i).onCreate(_db);
			}
		}
	}

	@Override
	public void onOpen(SupportSQLiteDatabase _db) {
		// The open database is set and the invalidation tracker is set up before any callback
		// runs, so callbacks see a ready database.
		dbImpl.setOpenDatabase(_db);
		dbImpl.initInvalidationTracker(_db);
		if (dbImpl.callbacks() != null) {
			for (int i = 0, size = dbImpl.callbacks().size(); i < size; i++) {
				dbImpl.callbacks().get(i).onOpen(_db);
			}
		}
	}

	@Override
	public void onPreMigrate( SupportSQLiteDatabase _db) {
		// Removes Room's full-text sync triggers before migration steps run, so the migrations do
		// not run with them in place.
		DBUtil.dropFtsSyncTriggers(_db);
	}

	/**
	 * Nothing needs to run after a migration here.
	 */
	@Override
	public void onPostMigrate( SupportSQLiteDatabase _db) {
	}

	/**
	 * Builds the expected TableInfo for each table, reads the actual one from the file with
	 * TableInfo.read, and compares them with equals. Tables are checked in the order retry,
	 * payment, login, and the first mismatch returns at once, so a later table is not reported
	 * while an earlier one fails. A missing table, a changed type or nullability, or an added or
	 * dropped index all fail the comparison.
	 */
	@Override
	protected RoomOpenHelper.ValidationResult onValidateSchema(
			SupportSQLiteDatabase _db) {
		final HashMap<String, TableInfo.Column> _columnsDbRetryLog = new HashMap<String, TableInfo.Column>(11);
		// Arguments are name, type, notNull, primary-key position and default value: id has
		// position 1 as the only key column, while the other columns use 0 and are not keys.
		_columnsDbRetryLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("subtypeOperateType", new TableInfo.Column("subtypeOperateType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("uploadSuccessCallbackEventsType", new TableInfo.Column("uploadSuccessCallbackEventsType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("retryTime", new TableInfo.Column("retryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsDbRetryLog.put("failureReason", new TableInfo.Column("failureReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		// An empty set, so the table on disk must have no foreign keys either.
		final HashSet<TableInfo.ForeignKey> _foreignKeysDbRetryLog = new HashSet<TableInfo.ForeignKey>(0);
		final HashSet<TableInfo.Index> _indicesDbRetryLog = new HashSet<TableInfo.Index>(3);
		// The index name, unique flag and column list must all match the CREATE INDEX statements
		// in createAllTables.
		_indicesDbRetryLog.add(new TableInfo.Index("index_db_retry_log_shopId", false, Arrays.asList("shopId")));
		_indicesDbRetryLog.add(new TableInfo.Index("index_db_retry_log_messageId", false, Arrays.asList("messageId")));
		_indicesDbRetryLog.add(new TableInfo.Index("index_db_retry_log_retryTime", false, Arrays.asList("retryTime")));
		final TableInfo _infoDbRetryLog = new TableInfo("db_retry_log", _columnsDbRetryLog, _foreignKeysDbRetryLog, _indicesDbRetryLog);
		// Reads the columns, foreign keys and indices that the file actually holds for this table.
		final TableInfo _existingDbRetryLog = TableInfo.read(_db, "db_retry_log");
		if (!_infoDbRetryLog.equals(_existingDbRetryLog)) {
			// The message names the table and its entity class, then prints both layouts to show
			// the difference.
			return new RoomOpenHelper.ValidationResult(false, "db_retry_log(com.ixsalia.db.retrylog.DbRetryLogEntity).\n"
					+ " Expected:\n" + _infoDbRetryLog + "\n"
					+ " Found:\n" + _existingDbRetryLog);
		}
		final HashMap<String, TableInfo.Column> _columnsPaymentOrderLog = new HashMap<String, TableInfo.Column>(9);
		_columnsPaymentOrderLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("orderNo", new TableInfo.Column("orderNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("logText", new TableInfo.Column("logText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsPaymentOrderLog.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentOrderLog = new HashSet<TableInfo.ForeignKey>(0);
		final HashSet<TableInfo.Index> _indicesPaymentOrderLog = new HashSet<TableInfo.Index>(3);
		// Unique is true here to match the CREATE UNIQUE INDEX on (shopId, orderNo).
		_indicesPaymentOrderLog.add(new TableInfo.Index("index_payment_order_log_shopId_orderNo", true, Arrays.asList("shopId", "orderNo")));
		_indicesPaymentOrderLog.add(new TableInfo.Index("index_payment_order_log_shopId_updateTime", false, Arrays.asList("shopId", "updateTime")));
		_indicesPaymentOrderLog.add(new TableInfo.Index("index_payment_order_log_requestId", false, Arrays.asList("requestId")));
		final TableInfo _infoPaymentOrderLog = new TableInfo("payment_order_log", _columnsPaymentOrderLog, _foreignKeysPaymentOrderLog, _indicesPaymentOrderLog);
		final TableInfo _existingPaymentOrderLog = TableInfo.read(_db, "payment_order_log");
		if (!_infoPaymentOrderLog.equals(_existingPaymentOrderLog)) {
			return new RoomOpenHelper.ValidationResult(false, "payment_order_log(com.ixsalia.db.paymentlog.PaymentOrderLogEntity).\n"
					+ " Expected:\n" + _infoPaymentOrderLog + "\n"
					+ " Found:\n" + _existingPaymentOrderLog);
		}
		final HashMap<String, TableInfo.Column> _columnsLoginLog = new HashMap<String, TableInfo.Column>(10);
		_columnsLoginLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("attemptId", new TableInfo.Column("attemptId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("elapsedMs", new TableInfo.Column("elapsedMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		// notNull is false only here, matching durationMs as the one column declared without NOT
		// NULL.
		_columnsLoginLog.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("stage", new TableInfo.Column("stage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		_columnsLoginLog.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
		final HashSet<TableInfo.ForeignKey> _foreignKeysLoginLog = new HashSet<TableInfo.ForeignKey>(0);
		final HashSet<TableInfo.Index> _indicesLoginLog = new HashSet<TableInfo.Index>(2);
		// Marked unique to match the CREATE UNIQUE INDEX on (attemptId, sequence).
		_indicesLoginLog.add(new TableInfo.Index("index_login_log_attemptId_sequence", true, Arrays.asList("attemptId", "sequence")));
		_indicesLoginLog.add(new TableInfo.Index("index_login_log_eventTime", false, Arrays.asList("eventTime")));
		final TableInfo _infoLoginLog = new TableInfo("login_log", _columnsLoginLog, _foreignKeysLoginLog, _indicesLoginLog);
		final TableInfo _existingLoginLog = TableInfo.read(_db, "login_log");
		if (!_infoLoginLog.equals(_existingLoginLog)) {
			return new RoomOpenHelper.ValidationResult(false, "login_log(com.ixsalia.db.loginlog.LoginLogEntity).\n"
					+ " Expected:\n" + _infoLoginLog + "\n"
					+ " Found:\n" + _existingLoginLog);
		}
		// Reached only when all three tables matched.
		return new RoomOpenHelper.ValidationResult(true, null);
	}
}
