package com.ixsalia.db.sync;

import android.content.ContentValues;

import com.ixsalia.db.model.SqlModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows that are sent to the server at once (real-time sync) instead of waiting for the next
 * upload. Rows are grouped by table; each row carries its kind (1 insert, 2 update, 3 delete).
 * Built with {@link OnlineSyncRequestBuilder}.
 */
public class OnlineSyncRequest {
    private final String userName;
    private final String password;
    private final long shopId;
    private final Map<String, List<SyncRow>> tables;

    private OnlineSyncRequest(OnlineSyncRequestBuilder builder) {
        this.userName = builder.userName;
        this.password = builder.password;
        this.shopId = builder.shopId;
        Map<String, List<SyncRow>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<SyncRow>> entry : builder.tables.entrySet()) {
            copy.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
        }
        this.tables = Collections.unmodifiableMap(copy);
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * Table name to its rows, in the order they were added.
     */
    public Map<String, List<SyncRow>> getTables() {
        return tables;
    }

    public boolean isEmpty() {
        return tables.isEmpty();
    }

    /**
     * One row: its values and what to do with it on the server.
     */
    public static class SyncRow {
        public final int type;
        public final ContentValues values;

        SyncRow(int type, ContentValues values) {
            this.type = type;
            this.values = values;
        }
    }

    public static class OnlineSyncRequestBuilder {
        private String userName;
        private String password;
        private long shopId;
        private final Map<String, List<SyncRow>> tables = new LinkedHashMap<>();

        /**
         * Adds the rows to those already held for their table.
         *
         * @param type 1 insert, 2 update, 3 delete
         */
        public OnlineSyncRequestBuilder addRows(List<? extends SqlModel.Record> rows, int type) {
            if (rows != null) {
                for (SqlModel.Record row : rows) {
                    rowsOf(row.getTableName().toLowerCase()).add(new SyncRow(type, row.toContentValues()));
                }
            }
            return this;
        }

        /**
         * Replaces the rows held for the tables of the given rows.
         */
        public OnlineSyncRequestBuilder setRows(List<? extends SqlModel.Record> rows, int type) {
            if (rows != null) {
                for (SqlModel.Record row : rows) {
                    tables.remove(row.getTableName().toLowerCase());
                }
            }
            return addRows(rows, type);
        }

        /**
         * Whole rows of a table, read straight from the database; the server stores them as they
         * are (insert or replace).
         */
        public OnlineSyncRequestBuilder addTableData(String tableName, List<ContentValues> rows) {
            if (rows != null) {
                List<SyncRow> list = rowsOf(tableName.toLowerCase());
                for (ContentValues values : rows) {
                    list.add(new SyncRow(0, values));
                }
            }
            return this;
        }

        public OnlineSyncRequestBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public OnlineSyncRequestBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public OnlineSyncRequestBuilder setShopId(long shopId) {
            this.shopId = shopId;
            return this;
        }

        public OnlineSyncRequest build() {
            return new OnlineSyncRequest(this);
        }

        private List<SyncRow> rowsOf(String tableName) {
            List<SyncRow> list = tables.get(tableName);
            if (list == null) {
                list = new ArrayList<>();
                tables.put(tableName, list);
            }
            return list;
        }
    }
}
