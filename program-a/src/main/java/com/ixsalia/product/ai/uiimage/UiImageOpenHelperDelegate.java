/*
 * Supplies the schema steps RoomOpenHelper runs for the t_ui_image database: creating or dropping
 * tables, checking the on-disk table against the expected columns, and relaying create, open and
 * destructive-migration events to callbacks registered on UiImageDatabase_Impl. On open it first
 * hands the database to the impl and starts invalidation tracking, and only then notifies
 * callbacks. The column definitions in createAllTables and onValidateSchema describe the same
 * table and must change together.
 */
package com.ixsalia.product.ai.uiimage;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class UiImageOpenHelperDelegate extends RoomOpenHelper.Delegate {

    UiImageOpenHelperDelegate(UiImageDatabase_Impl uiImageDatabaseImpl, int version) {
        super(version);
        this.uiImageDatabaseImpl = uiImageDatabaseImpl;
    }

    final UiImageDatabase_Impl uiImageDatabaseImpl;

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_ui_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imageName` TEXT NOT NULL, `imageSuffix` TEXT NOT NULL, `letterOfJianpin` TEXT NOT NULL, `numberOfJianpin` TEXT NOT NULL, `numberOfQuanpin` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row holds the identity hash RoomOpenHelper reads on later opens to check the schema
        // matches; it must equal the hash passed in UiImageDatabase_Impl.createOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f565f44a63757ad7a25b179bcd148f2')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table loses all its rows, so each registered callback then gets
        // onDestructiveMigration with the database.
        _db.execSQL("DROP TABLE IF EXISTS `t_ui_image`");
        if (uiImageDatabaseImpl.callbacks() != null) {
            for (int _i = 0, _size = uiImageDatabaseImpl.callbacks().size(); _i < _size; _i++) {
                uiImageDatabaseImpl.callbacks().get(_i).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        if (uiImageDatabaseImpl.callbacks() != null) {
            for (int _i = 0, _size = uiImageDatabaseImpl.callbacks().size(); _i < _size; _i++) {
                uiImageDatabaseImpl.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The impl must hold the database and set up its invalidation tracker before callbacks
        // run, so callbacks can already query and observe tables.
        uiImageDatabaseImpl.setOpenDatabase(_db);
        uiImageDatabaseImpl.initInvalidationTracker(_db);
        if (uiImageDatabaseImpl.callbacks() != null) {
            for (int _i = 0, _size = uiImageDatabaseImpl.callbacks().size(); _i < _size; _i++) {
                uiImageDatabaseImpl.callbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns mirror the CREATE TABLE: id is a nullable INTEGER at primary key
        // position 1, and the five TEXT columns are not null with position 0, meaning outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsT_ui_image = new HashMap<String, TableInfo.Column>(6);
        _columnsT_ui_image.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_ui_image.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_ui_image.put("imageSuffix", new TableInfo.Column("imageSuffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_ui_image.put("letterOfJianpin", new TableInfo.Column("letterOfJianpin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_ui_image.put("numberOfJianpin", new TableInfo.Column("numberOfJianpin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_ui_image.put("numberOfQuanpin", new TableInfo.Column("numberOfQuanpin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_ui_image = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_ui_image = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_ui_image = new TableInfo("t_ui_image", _columnsT_ui_image, _foreignKeysT_ui_image, _indicesT_ui_image);
        final TableInfo _existingT_ui_image = TableInfo.read(_db, "t_ui_image");
        // TableInfo.read loads the actual table; any mismatch yields an invalid result whose
        // message prints both forms, and RoomOpenHelper then fails the open with an exception.
        if (!_infoT_ui_image.equals(_existingT_ui_image)) {
            return new RoomOpenHelper.ValidationResult(false, "t_ui_image(com.ixsalia.product.ai.uiimage.entity.UiImageEntity).\n"
                    + " Expected:\n" + _infoT_ui_image + "\n"
                    + " Found:\n" + _existingT_ui_image);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
