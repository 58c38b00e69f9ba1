/*
 * Describes the region schema of three tables, t_province, t_city and t_area, and supplies the
 * hooks that Room's open helper calls while it opens the database file. createAllTables builds a
 * fresh file, and dropAllTables clears it for a destructive migration. onValidateSchema checks an
 * existing file against the expected shape, and onOpen runs once the connection is ready. Each
 * hook that has callbacks forwards to the list registered on the shared CityDatabase_Impl. The SQL
 * in createAllTables and the column lists in onValidateSchema describe the same tables, so they
 * must change together, or a newly created file fails its own validation.
 */
package com.ixsalia.dualscreenadvert.room;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class CityOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database: every hook reads its callback list, and onOpen also stores the connection
     * in it.
     */
    final CityDatabase_Impl cityDatabase;

    CityOpenHelperDelegate(final CityDatabase_Impl cityDatabase, final int version) {
        super(version);
        this.cityDatabase = cityDatabase;
    }

    @Override
    public void createAllTables(final SupportSQLiteDatabase _db) {
        // Each table has one INTEGER primary key and only NOT NULL columns; IF NOT EXISTS keeps
        // these statements harmless on a file that already holds the tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_province` (`province_no` INTEGER NOT NULL, `province_name` TEXT NOT NULL, `aliasp` TEXT NOT NULL, `province_cups_no` INTEGER NOT NULL, PRIMARY KEY(`province_no`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_city` (`city_no` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `aliasc` TEXT NOT NULL, `city_cups_no` INTEGER NOT NULL, `province_no` INTEGER NOT NULL, `x` TEXT NOT NULL, `y` TEXT NOT NULL, PRIMARY KEY(`city_no`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_area` (`area_no` INTEGER NOT NULL, `area_name` TEXT NOT NULL, `aliasc` TEXT NOT NULL, `area_cups_no` INTEGER NOT NULL, `city_no` INTEGER NOT NULL, `x` TEXT NOT NULL, `y` TEXT NOT NULL, PRIMARY KEY(`area_no`))");
        // The master table keeps a single row whose identity hash the open helper compares with
        // the expected schema on later opens; INSERT OR REPLACE overwrites any earlier row with
        // the same id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '384ed129bf03c1f68f512cd1078a35c7')");
    }

    @Override
    public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays, and the INSERT OR
        // REPLACE in createAllTables overwrites its row when the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `t_province`");
        _db.execSQL("DROP TABLE IF EXISTS `t_city`");
        _db.execSQL("DROP TABLE IF EXISTS `t_area`");
        // callbacks() is null when none were registered; the size is read once before the loop, so
        // the list must not change while the callbacks run.
        if (cityDatabase.callbacks() != null) {
            for (int _i = 0, _size = cityDatabase.callbacks().size(); _i < _size; _i++) {
                cityDatabase.callbacks().get(_i).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    protected void onCreate(final SupportSQLiteDatabase _db) {
        // Notifies every registered callback, in list order, that the file was created for the
        // first time.
        if (cityDatabase.callbacks() != null) {
            for (int _i = 0, _size = cityDatabase.callbacks().size(); _i < _size; _i++) {
                cityDatabase.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is stored and invalidation tracking is started before the callbacks run,
        // so any callback that touches the database finds it set up.
        cityDatabase.setOpenDatabase(_db);
        cityDatabase.initInvalidationTracker(_db);
        if (cityDatabase.callbacks() != null) {
            for (int _i = 0, _size = cityDatabase.callbacks().size(); _i < _size; _i++) {
                cityDatabase.callbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(final SupportSQLiteDatabase _db) {
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(
            final SupportSQLiteDatabase _db) {
        // Expected shape of t_province; the Column arguments are name, type affinity, not-null
        // flag, position in the primary key (1 for the sole key column, 0 otherwise), default
        // value and origin.
        final HashMap<String, TableInfo.Column> _columnsProvince = new HashMap<String, TableInfo.Column>(4);
        _columnsProvince.put("province_no", new TableInfo.Column("province_no", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvince.put("province_name", new TableInfo.Column("province_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvince.put("aliasp", new TableInfo.Column("aliasp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvince.put("province_cups_no", new TableInfo.Column("province_cups_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvince = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvince = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvince = new TableInfo("t_province", _columnsProvince, _foreignKeysProvince, _indicesProvince);
        // Reads the live table's columns, foreign keys and indices from the open file, for
        // comparison with the expected TableInfo.
        final TableInfo _existingProvince = TableInfo.read(_db, "t_province");
        // Tables are checked in order and the first mismatch returns at once, so if t_province and
        // t_city both differ, only t_province is reported, with its expected and found
        // descriptions.
        if (!_infoProvince.equals(_existingProvince)) {
            return new RoomOpenHelper.ValidationResult(false, "t_province(com.ixsalia.dualscreenadvert.room.entity.Province).\n"
                    + " Expected:\n" + _infoProvince + "\n"
                    + " Found:\n" + _existingProvince);
        }
        // city_no is the only key column; province_no is a plain NOT NULL integer, and the
        // foreign-key set is declared empty.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(7);
        _columnsCity.put("city_no", new TableInfo.Column("city_no", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("aliasc", new TableInfo.Column("aliasc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("city_cups_no", new TableInfo.Column("city_cups_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("province_no", new TableInfo.Column("province_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("x", new TableInfo.Column("x", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("y", new TableInfo.Column("y", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("t_city", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "t_city");
        if (!_infoCity.equals(_existingCity)) {
            return new RoomOpenHelper.ValidationResult(false, "t_city(com.ixsalia.dualscreenadvert.room.entity.City).\n"
                    + " Expected:\n" + _infoCity + "\n"
                    + " Found:\n" + _existingCity);
        }
        // t_area repeats the t_city pattern one level down: area_no is the key, and city_no is a
        // plain column with no declared foreign key.
        final HashMap<String, TableInfo.Column> _columnsArea = new HashMap<String, TableInfo.Column>(7);
        _columnsArea.put("area_no", new TableInfo.Column("area_no", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("area_name", new TableInfo.Column("area_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("aliasc", new TableInfo.Column("aliasc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("area_cups_no", new TableInfo.Column("area_cups_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("city_no", new TableInfo.Column("city_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("x", new TableInfo.Column("x", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("y", new TableInfo.Column("y", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArea = new TableInfo("t_area", _columnsArea, _foreignKeysArea, _indicesArea);
        final TableInfo _existingArea = TableInfo.read(_db, "t_area");
        if (!_infoArea.equals(_existingArea)) {
            return new RoomOpenHelper.ValidationResult(false, "t_area(com.ixsalia.dualscreenadvert.room.entity.Area).\n"
                    + " Expected:\n" + _infoArea + "\n"
                    + " Found:\n" + _existingArea);
        }
        // Reached only when all three tables match; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
