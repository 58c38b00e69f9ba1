package com.ixsalia.milestone;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.db.base.IxsaliaDatabaseHelper;
import com.ixsalia.util.encrypt.Md5Signer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Account look-ups and restores on the main database (t_user holds the shop's users; the user
 * with role 150001 is the shop's own account). Passwords are stored as 32-character MD5 hex.
 */
public class DatabaseRestorer {
    private static final long SHOP_ACCOUNT_ROLE = 150001L;

    protected final Context mContext;
    private final SQLiteDatabase database;

    public DatabaseRestorer(Context context) {
        mContext = context;
        database = IxsaliaDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * The database connection is shared by the application, so nothing is closed here.
     */
    public void close() {
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    /**
     * One page of a query: at most limit rows, from row offset.
     */
    public Cursor queryPage(String sql, String[] args, int limit, int offset) {
        List<String> pageArgs = new ArrayList<>();
        if (args != null) {
            for (String arg : args) {
                pageArgs.add(arg);
            }
        }
        pageArgs.add(String.valueOf(limit));
        pageArgs.add(String.valueOf(offset));
        return database.rawQuery("select * from (" + sql + ") limit ? offset ?", pageArgs.toArray(new String[0]));
    }

    /**
     * Page pageNo (from 0) of pageSize rows, after skipping firstIndex rows.
     */
    public Cursor queryPage(String sql, String[] args, int pageSize, int pageNo, int firstIndex) {
        return queryPage(sql, args, pageSize, firstIndex + pageSize * pageNo);
    }

    /**
     * The user with this phone: {user id, shop id}, or {0, 0} when the device doesn't hold it.
     */
    public long[] queryUserAccount(String phone, String password) {
        long[] result = {0L, 0L};
        Cursor cursor = database.rawQuery("select _id, nShopID from t_user where sUserPhone = ?", new String[]{phone});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result[0] = cursor.getLong(0);
                result[1] = cursor.getLong(1);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * The user with this phone and password: {shop id, user id}, or {-3, -3} when none matches.
     */
    public long[] queryShopAccount(String phone, String password) {
        long[] result = {-3L, -3L};
        Cursor cursor = database.rawQuery("select nShopID, _id from t_user where sUserPhone = ? and sUserPassword = ?",
                new String[]{phone, toStoredPassword(password)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result[0] = cursor.getLong(0);
                result[1] = cursor.getLong(1);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Same check as {@link #queryShopAccount(String, String)}, for the account stored at login.
     */
    public long[] checkLogin(String phone, String password) {
        return queryShopAccount(phone, password);
    }

    /**
     * The shop's own account: id, name, password.
     */
    public Cursor queryShopAccount(String shopId) {
        return database.rawQuery("select _id, sUserName, sUserPassword from t_user where nShopID = ? and nUserRole = ?",
                new String[]{shopId, String.valueOf(SHOP_ACCOUNT_ROLE)});
    }

    /**
     * The shop's other users: id, name, password.
     */
    public Cursor queryShopUsers(long shopId) {
        return database.rawQuery("select _id, sUserName, sUserPassword from t_user where nShopID = ? and nUserRole <> ?",
                new String[]{String.valueOf(shopId), String.valueOf(SHOP_ACCOUNT_ROLE)});
    }

    public Cursor queryUser(String userId) {
        return database.rawQuery("select * from t_user where _id = ?", new String[]{userId});
    }

    public Cursor queryUserInfo(long userId) {
        return database.rawQuery("select * from t_user where _id = ?", new String[]{String.valueOf(userId)});
    }

    public void saveUserPassword(long userId, String password) {
        ContentValues values = new ContentValues();
        values.put("sUserPassword", password);
        database.update("t_user", values, "_id = ?", new String[]{String.valueOf(userId)});
    }

    /**
     * Puts a user's row back to the values it had before a failed change.
     */
    public void restoreUser(String id, HashMap<String, String> userInfo) {
        ContentValues values = new ContentValues();
        for (String column : getColumns(database, "main", "t_user")) {
            if (!"_id".equals(column) && userInfo.containsKey(column)) {
                values.put(column, userInfo.get(column));
            }
        }
        if (values.size() > 0) {
            database.update("t_user", values, "_id = ?", new String[]{id});
        }
    }

    /**
     * Forgets the account stored by the last login; a successful login stores it again.
     */
    public void clearLoginData() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.remove("shop_id");
        editor.remove("user_id");
        editor.remove("user_password");
        editor.remove("user_phone");
        editor.apply();
    }

    /**
     * Copies every table of the database file at dbPath into the same table of the main database,
     * column by column where both have the column. False when the file can't be read.
     */
    public boolean restoreFrom(String dbPath) {
        try {
            database.execSQL("ATTACH DATABASE ? AS restore_source", new Object[]{dbPath});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        boolean success = true;
        try {
            List<String> tables = new ArrayList<>();
            Cursor cursor = database.rawQuery("select name from restore_source.sqlite_master where type = 'table' and name like 't\\_%' escape '\\'", null);
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
            cursor.close();
            database.beginTransaction();
            try {
                for (String table : tables) {
                    List<String> mainColumns = getColumns(database, "main", table);
                    if (mainColumns.isEmpty()) {
                        continue;
                    }
                    StringBuilder columns = new StringBuilder();
                    for (String column : getColumns(database, "restore_source", table)) {
                        if (mainColumns.contains(column)) {
                            if (columns.length() > 0) {
                                columns.append(',');
                            }
                            columns.append('"').append(column).append('"');
                        }
                    }
                    if (columns.length() == 0) {
                        continue;
                    }
                    database.execSQL("delete from main.\"" + table + "\"");
                    database.execSQL("insert into main.\"" + table + "\" (" + columns + ") select " + columns
                            + " from restore_source.\"" + table + "\"");
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            try {
                database.execSQL("DETACH DATABASE restore_source");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Checks the database file at dbPath; with bRefresh its indexes are rebuilt as well. True
     * when the check passes.
     */
    protected boolean repairDatabase(String dbPath, boolean bRefresh) {
        SQLiteDatabase target = null;
        try {
            target = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            if (bRefresh) {
                target.execSQL("REINDEX");
            }
            Cursor cursor = target.rawQuery("PRAGMA integrity_check", null);
            boolean ok = cursor.moveToFirst() && "ok".equalsIgnoreCase(cursor.getString(0));
            cursor.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (target != null) {
                target.close();
            }
        }
    }

    private static List<String> getColumns(SQLiteDatabase db, String schema, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA " + schema + ".table_info(\"" + table.replace("\"", "") + "\")", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return columns;
    }

    private static String toStoredPassword(String password) {
        if (password == null || password.length() == 32) {
            return password;
        }
        try {
            return Md5Signer.md5Hex(password);
        } catch (Exception e) {
            e.printStackTrace();
            return password;
        }
    }
}
