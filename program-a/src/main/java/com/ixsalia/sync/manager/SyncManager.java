package com.ixsalia.sync.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.sync.SyncProgessMessage;
import com.ixsalia.db.sync.SyncSuccessCallback;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Moves the main database's tables between this device and the server (the data-sync address of
 * {@link ServerUrls}). An upload sends the rows of a table not yet sent (nIsUpdated 0) and marks
 * them sent; a download asks for the rows of tables in a time
 * range and writes them into the main database (a row replaces the local row of the same id).
 * Progress goes to {@link #getProgressMessage()}, which is broadcast after every step when it is
 * set to.
 * <p>
 * Request body (encrypted like every request): username, password, shop_id, version "1" and
 * either "syncData" (an object of table name to array of rows) or "tables" (comma separated),
 * "start_time" and "end_time" in milliseconds. A download's reply message is an object of table
 * name to array of rows.
 */
public class SyncManager implements Closeable {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;

    private final Context mContext;
    private final SyncProgessMessage progressMessage = new SyncProgessMessage();
    private final SyncConfig syncConfig = new SyncConfig();
    private final List<SyncTable> syncTables = new ArrayList<>();

    private Runnable onFinishListener;
    private Runnable onSyncListener;
    private Runnable onInitFinished;
    private Runnable beforeSyncAction;
    private SyncSuccessCallback syncSuccessCallback;

    private boolean uploadFirst = true;
    private String notExistRows = "";
    private int clearRows;
    private long endTime;

    /** One table of a pending sync: send or fetch its rows of a time range. */
    private static final class SyncTable {
        final boolean upload;
        final String tableName;
        final long from;
        final long to;
        boolean markSent = true;

        SyncTable(boolean upload, String tableName, long from, long to) {
            this.upload = upload;
            this.tableName = tableName;
            this.from = from;
            this.to = to;
        }
    }

    public SyncManager(Context context) {
        this.mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        progressMessage.init();
    }

    // ---------------------------------------------------------------- state and listeners

    public SyncProgessMessage getProgressMessage() {
        return progressMessage;
    }

    public SyncProgessMessage getSyncMessage() {
        return progressMessage;
    }

    public SyncProgessMessage getSyncState() {
        return progressMessage;
    }

    public SyncProgessMessage getSyncStatus() {
        return progressMessage;
    }

    public SyncProgessMessage getSyncProgessMessage() {
        return progressMessage;
    }

    public SyncConfig getSyncConfig() {
        return syncConfig;
    }

    /** Run when a sync has finished, whatever its result. */
    public void setOnFinishListener(Runnable onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /** Run when a sync starts. */
    public void setOnSyncListener(Runnable onSyncListener) {
        this.onSyncListener = onSyncListener;
    }

    /** Run after a download has written its rows, before the result is reported. */
    public void setOnInitFinished(Runnable onInitFinished) {
        this.onInitFinished = onInitFinished;
    }

    /** Run before the first request of a sync. */
    public void setBeforeSyncAction(Runnable beforeSyncAction) {
        this.beforeSyncAction = beforeSyncAction;
    }

    public void setSyncSuccessCallback(SyncSuccessCallback syncSuccessCallback) {
        this.syncSuccessCallback = syncSuccessCallback;
    }

    /**
     * Options of {@link #execute()} for the main tables: upload the local changes first, tables
     * (comma separated) whose rows are only added when missing, rows to clear, end of the range.
     */
    public void setSyncParams(boolean uploadFirst, String notExistRows, int clearRows, long endTime) {
        this.uploadFirst = uploadFirst;
        this.notExistRows = notExistRows == null ? "" : notExistRows;
        this.clearRows = clearRows;
        this.endTime = endTime;
    }

    /** Adds a table to the pending sync (run by {@link #execute()}). */
    public void addSyncTable(boolean upload, String tableName, long from, long to) {
        syncTables.add(new SyncTable(upload, tableName, from, to));
    }

    // ---------------------------------------------------------------- runs

    /**
     * Downloads the tables (comma separated) for the range.
     */
    public boolean downloadTables(String tableNames, long from, long to) {
        return download(tableNames, from, to, false);
    }

    /**
     * Downloads the tables for the range; with clearLocal the shop's local rows of those tables
     * are removed first. True when every table came down.
     */
    public boolean download(String tableNames, long from, long to, boolean clearLocal) {
        syncTables.clear();
        for (String table : split(tableNames)) {
            syncTables.add(new SyncTable(false, table, from, to));
        }
        return run(clearLocal);
    }

    /**
     * Sends the tables' rows not yet sent (the range bounds only a download). True when the server
     * took them.
     */
    public boolean upload(boolean markSent, String tableNames, long from, long to) {
        syncTables.clear();
        for (String table : split(tableNames)) {
            SyncTable syncTable = new SyncTable(true, table, from, to);
            syncTable.markSent = markSent;
            syncTables.add(syncTable);
        }
        return run(false);
    }

    /**
     * A full sync of the tables for the range: the local changes are sent (when upload) and the
     * server's rows fetched (when download).
     */
    public boolean sync(String tableNames, long from, long to, boolean upload, boolean download) {
        syncTables.clear();
        for (String table : split(tableNames)) {
            if (upload) {
                syncTables.add(new SyncTable(true, table, from, to));
            }
            if (download) {
                syncTables.add(new SyncTable(false, table, from, to));
            }
        }
        return run(false);
    }

    public boolean startSync(String tableNames, long from, long to, boolean upload, boolean download) {
        return sync(tableNames, from, to, upload, download);
    }

    /**
     * Runs the tables added with {@link #addSyncTable}; with none added, the main tables
     * ({@link SyncConfig#getSyncTables()}) up to the end time of {@link #setSyncParams}.
     */
    public boolean execute() {
        if (syncTables.isEmpty()) {
            long to = endTime > 0 ? endTime : System.currentTimeMillis();
            for (String table : split(SyncConfig.getSyncTables())) {
                if (uploadFirst) {
                    syncTables.add(new SyncTable(true, table, 0, to));
                }
                syncTables.add(new SyncTable(false, table, 0, to));
            }
        }
        return run(clearRows > 0);
    }

    private static List<String> split(String tableNames) {
        List<String> tables = new ArrayList<>();
        if (tableNames == null) {
            return tables;
        }
        for (String table : tableNames.split(",")) {
            if (!TextUtils.isEmpty(table.trim())) {
                tables.add(table.trim().toLowerCase(Locale.US));
            }
        }
        return tables;
    }

    private void publish(int progress, String message) {
        progressMessage.setProgress(progress);
        if (message != null) {
            progressMessage.setMessage(message);
        }
        if (progressMessage.isSendBroadcast() || !TextUtils.isEmpty(progressMessage.getTag())) {
            String action = progressMessage.getBroadcastAction();
            if (!TextUtils.isEmpty(action)) {
                mContext.sendBroadcast(new Intent(action).putExtra("progress", progress));
            }
        }
    }

    private synchronized boolean run(boolean clearLocal) {
        List<SyncTable> tables = new ArrayList<>(syncTables);
        syncTables.clear();
        progressMessage.setSyncing(true);
        progressMessage.setResult(0);
        if (onSyncListener != null) {
            onSyncListener.run();
        }
        publish(SyncProgessMessage.START, "");
        boolean success = true;
        String error = "";
        try {
            if (beforeSyncAction != null) {
                beforeSyncAction.run();
            }
            publish(SyncProgessMessage.PROGRESS_PREPARE, null);
            int done = 0;
            for (SyncTable table : tables) {
                if (table.upload) {
                    uploadTable(table);
                } else {
                    downloadTable(table, clearLocal);
                }
                done++;
                int base = table.upload ? SyncProgessMessage.PROGRESS_PREPARE : SyncProgessMessage.PROGRESS_UPLOAD;
                int span = (table.upload ? SyncProgessMessage.PROGRESS_UPLOAD : SyncProgessMessage.PROGRESS_APPLY) - base;
                publish(Math.min(SyncProgessMessage.PROGRESS_FINISH, base + span * done / Math.max(1, tables.size())), null);
            }
            if (onInitFinished != null) {
                onInitFinished.run();
            }
            // Downloaded rows: the screens reload, as after the main screen's own download.
            for (SyncTable table : tables) {
                if (!table.upload) {
                    AppUtil.notifyDataChanged();
                    break;
                }
            }
        } catch (Exception e) {
            success = false;
            error = e.getMessage() == null ? e.toString() : e.getMessage();
            AppLogger.INSTANCE.errorMessage("sync failed: " + error);
        }
        progressMessage.setResult(success ? RESULT_SUCCESS : RESULT_FAILURE);
        progressMessage.setSyncing(false);
        publish(SyncProgessMessage.COMPLETE, success ? "" : error);
        if (success && syncSuccessCallback != null) {
            syncSuccessCallback.onSuccess();
        }
        if (onFinishListener != null) {
            onFinishListener.run();
        }
        return success;
    }

    private JSONObject baseRequest() throws JSONException {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(mContext);
        JSONObject request = new JSONObject();
        request.put("username", preferences.getUserName());
        request.put("password", preferences.getPassword());
        request.put("shop_id", preferences.getShopId());
        request.put("version", "1");
        return request;
    }

    private LqkResponse post(JSONObject request) throws Exception {
        LqkResponse response = HttpRequestHelper.INSTANCE.postEncryptedEntity(request.toString(), ServerUrls.INSTANCE.dataSync(), 1);
        if (!response.isSuccess()) {
            throw new Exception(TextUtils.isEmpty(response.getMessage()) ? "error " + response.getErrorCode() : response.getMessage());
        }
        return response;
    }

    private static SQLiteDatabase database() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    private static Set<String> columnsOf(SQLiteDatabase database, String table) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = database.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private String shopId() {
        return new IxsaliaPreferenceManager(mContext).getShopId();
    }

    private void uploadTable(SyncTable table) throws Exception {
        SQLiteDatabase database = database();
        Set<String> columns = columnsOf(database, table.tableName);
        if (columns.isEmpty()) {
            return;
        }
        // Every row not yet sent, whatever its operation time: a stock check's rows carry none.
        String where = "ifnull(nIsUpdated, 0) = 0" + (columns.contains("nShopID") ? " and nShopID = ?" : "");
        List<String> args = new ArrayList<>();
        if (columns.contains("nShopID")) {
            args.add(shopId());
        }
        JSONArray rows = new JSONArray();
        List<String> ids = new ArrayList<>();
        Cursor cursor = database.query(table.tableName, null, where, args.toArray(new String[0]), null, null, null);
        try {
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < names.length; i++) {
                    row.put(names[i], cursor.isNull(i) ? JSONObject.NULL : cursor.getString(i));
                }
                rows.put(row);
                int idIndex = cursor.getColumnIndex("_id");
                if (idIndex >= 0) {
                    ids.add(cursor.getString(idIndex));
                }
            }
        } finally {
            cursor.close();
        }
        if (rows.length() == 0) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put(table.tableName, rows);
        JSONObject request = baseRequest();
        request.put("syncData", data.toString());
        post(request);
        ContentValues sent = new ContentValues();
        sent.put("nIsUpdated", 1);
        database.beginTransaction();
        try {
            for (String id : ids) {
                if (table.markSent) {
                    database.update(table.tableName, sent, "_id = ?", new String[]{id});
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if ("t_order".equals(table.tableName)) {
            SyncConfig.lqkTdOrderIds = TextUtils.join(",", ids);
        } else if ("t_productdoc".equals(table.tableName)) {
            SyncConfig.setLqkOrderProductIds(TextUtils.join(",", ids));
        }
    }

    private void downloadTable(SyncTable table, boolean clearLocal) throws Exception {
        JSONObject request = baseRequest();
        request.put("tables", table.tableName);
        request.put("start_time", table.from);
        request.put("end_time", table.to);
        LqkResponse response = post(request);
        if (TextUtils.isEmpty(response.getMessage())) {
            return;
        }
        JSONObject content = new JSONObject(response.getMessage());
        SQLiteDatabase database = database();
        Set<String> onlyMissing = new HashSet<>(split(notExistRows));
        Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String tableName = keys.next();
            JSONArray rows = content.optJSONArray(tableName);
            Set<String> columns = columnsOf(database, tableName);
            if (rows == null || columns.isEmpty()) {
                continue;
            }
            database.beginTransaction();
            try {
                if (clearLocal && columns.contains("nShopID")) {
                    database.delete(tableName, "nShopID = ?", new String[]{shopId()});
                }
                int conflict = onlyMissing.contains(tableName.toLowerCase(Locale.US))
                        ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_REPLACE;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    if (row == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    Iterator<String> names = row.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        if (columns.contains(name)) {
                            values.put(name, row.isNull(name) ? null : row.optString(name));
                        }
                    }
                    if (columns.contains("nIsUpdated")) {
                        values.put("nIsUpdated", 1);
                    }
                    database.insertWithOnConflict(tableName, null, values, conflict);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /** Forgets the pending tables and the listeners. */
    @Override
    public void close() {
        syncTables.clear();
        onFinishListener = null;
        onSyncListener = null;
        onInitFinished = null;
        beforeSyncAction = null;
        syncSuccessCallback = null;
    }
}
