package com.ixsalia.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One table of the main database. A subclass names its table in {@link #init()} (table name, id
 * column, and the field list under "IXSALIA_FIELD_NAMES" in {@link #tableInfo}).
 * <p>
 * Writing: collect values with {@link #putValue}, then {@link #create()} inserts them, or
 * {@link #update()} writes them to the rows chosen by {@link #setWhere}. Reading: choose the rows
 * ({@link #setQueryWhere}, {@link #setQueryId}, {@link #setCondition}, time range), the columns
 * and the order, then {@link #read()}.
 * <p>
 * {@link Record} holds one row as typed {@link Column} values.
 */
public class SqlModel implements java.io.Closeable {

    public static final String FIELD_NAMES = "IXSALIA_FIELD_NAMES";

    protected Context mContext;

    /**
     * Table description set by the subclass; "IXSALIA_FIELD_NAMES" lists the columns, comma
     * separated.
     */
    protected JSONObject tableInfo = new JSONObject();

    private String tableName;
    private String idFieldName = "_id";
    private String timeFieldName = "nOperationTime";

    private final ContentValues values = new ContentValues();

    @Nullable
    private String where;
    @Nullable
    private String[] whereArgs;
    /** The rows the next update writes to, when set apart from the query's (setUpdateWhere). */
    @Nullable
    private String updateWhere;
    @Nullable
    private String[] updateWhereArgs;
    private String columns = "*";
    @Nullable
    private String orderBy;
    private String limit;
    private long startTime;
    private long endTime;
    private int queryType;
    /** What the select reads from instead of the table (a join), when set. */
    @Nullable
    private String fromClause;
    /** Reads each distinct row once. */
    private boolean distinct;

    public SqlModel(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * Names the table; subclasses override.
     */
    protected void init() {
    }

    // ---------------------------------------------------------------- table

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setIdFieldName(String idFieldName) {
        this.idFieldName = idFieldName;
    }

    public void setIdColumn(String idFieldName) {
        setIdFieldName(idFieldName);
    }

    public String getIdFieldName() {
        return idFieldName;
    }

    /**
     * The column that the time range of {@link #setStartTime}/{@link #setEndTime} applies to.
     */
    public void setTimeFieldName(String timeFieldName) {
        this.timeFieldName = timeFieldName;
    }

    /**
     * The columns listed in {@link #tableInfo}; empty when the subclass lists none.
     */
    public List<String> getFieldNames() {
        List<String> names = new ArrayList<>();
        String list = tableInfo.optString(FIELD_NAMES, "");
        for (String name : list.split(",")) {
            if (!TextUtils.isEmpty(name.trim())) {
                names.add(name.trim());
            }
        }
        return names;
    }

    public SQLiteDatabase getDatabase() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    public String getShopID() {
        return new IxsaliaPreferenceManager(mContext).getShopId();
    }

    public String getUserID() {
        return new IxsaliaPreferenceManager(mContext).getUserId();
    }

    public String getUserPhone() {
        return new IxsaliaPreferenceManager(mContext).getUserPhone();
    }

    /**
     * Forgets the collected values and the query settings. The shared connection stays open.
     */
    public void close() {
        values.clear();
        where = null;
        whereArgs = null;
        updateWhere = null;
        updateWhereArgs = null;
        columns = "*";
        orderBy = null;
        limit = null;
        startTime = 0;
        endTime = 0;
        fromClause = null;
        distinct = false;
    }

    // ---------------------------------------------------------------- values

    public void putValue(String field, @Nullable String value) {
        values.put(field, value);
    }

    public void putValue(String field, @Nullable Object value) {
        values.put(field, value == null ? null : String.valueOf(value));
    }

    public void setFieldValue(String field, @Nullable String value) {
        putValue(field, value);
    }

    public void setValue(String field, @Nullable Object value) {
        putValue(field, value);
    }

    public String getValue(String field) {
        return values.getAsString(field);
    }

    public void clearValues() {
        values.clear();
    }

    /**
     * Inserts the collected values as a new row; true when the row was written. A row of a table
     * with a shop column belongs to the signed-in shop unless the values name one (the models write
     * no shop id and read their rows back by it), and likewise a row with a user column to the
     * signed-in user; a row with an active flag is active. The values are cleared afterwards.
     */
    public boolean create() {
        try {
            if (!values.containsKey("nShopID") && hasColumn("nShopID")) {
                values.put("nShopID", getShopID());
            }
            if (!values.containsKey("nUserID") && hasColumn("nUserID")) {
                values.put("nUserID", getUserID());
            }
            if (!values.containsKey("sIsActive") && hasColumn("sIsActive")) {
                values.put("sIsActive", "Y");
            }
            long rowId = getDatabase().insert(tableName, null, values);
            return rowId != -1;
        } finally {
            values.clear();
        }
    }

    private boolean hasColumn(String column) {
        try (Cursor cursor = getDatabase().rawQuery("pragma table_info(" + tableName + ")", null)) {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inserts a record's values into its table.
     */
    public boolean insert(Record record) {
        return getDatabase().insert(record.getTableName(), null, record.toContentValues()) != -1;
    }

    /**
     * Writes the collected values to the rows chosen by {@link #setUpdateWhere}, else by
     * {@link #setWhere} (or, with no condition, to the row whose id is among the values). True when
     * a row changed. The values and the update's rows are cleared afterwards.
     */
    public boolean update() {
        try {
            String clause = updateWhere != null ? updateWhere : where;
            String[] args = updateWhere != null ? updateWhereArgs : whereArgs;
            if (clause == null && values.containsKey(idFieldName)) {
                clause = idFieldName + " = ?";
                args = new String[]{values.getAsString(idFieldName)};
            }
            return getDatabase().update(tableName, values, clause, args) > 0;
        } finally {
            values.clear();
            updateWhere = null;
            updateWhereArgs = null;
        }
    }

    // ---------------------------------------------------------------- query

    public void setWhere(@Nullable String where, @Nullable String[] whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
    }

    /** A condition with its values written in. */
    public void setWhere(@Nullable String condition) {
        setCondition(condition);
    }

    /** With true the reads return each distinct row once. */
    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean setQueryWhere(@Nullable String where, @Nullable String[] whereArgs) {
        setWhere(where, whereArgs);
        return true;
    }

    /**
     * A condition with its values written in.
     */
    public void setCondition(@Nullable String condition) {
        setWhere(condition, null);
    }

    /**
     * Chooses the row with this id.
     */
    public void setQueryId(long id) {
        setWhere(idFieldName + " = ?", new String[]{String.valueOf(id)});
    }

    public void setColumns(String columns) {
        this.columns = TextUtils.isEmpty(columns) ? "*" : columns;
    }

    public void setSelectColumns(String columns) {
        setColumns(columns);
    }

    public void setOrderBy(@Nullable String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The rows to read, as SQL "count" or "offset,count"; null reads all.
     */
    public void setLimit(@Nullable String limit) {
        this.limit = limit;
    }

    /**
     * Only rows from this time on (0: no lower bound).
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Only rows up to this time (0: no upper bound).
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getQueryType() {
        return queryType;
    }

    private String whereClause(List<String> args) {
        StringBuilder clause = new StringBuilder();
        if (!TextUtils.isEmpty(where)) {
            clause.append('(').append(where).append(')');
            if (whereArgs != null) {
                Collections.addAll(args, whereArgs);
            }
        }
        if (startTime > 0) {
            clause.append(clause.length() > 0 ? " and " : "").append(timeFieldName).append(" >= ?");
            args.add(String.valueOf(startTime));
        }
        if (endTime > 0) {
            clause.append(clause.length() > 0 ? " and " : "").append(timeFieldName).append(" <= ?");
            args.add(String.valueOf(endTime));
        }
        return clause.toString();
    }

    private String selectSql(List<String> args) {
        String from = TextUtils.isEmpty(fromClause) ? tableName : fromClause;
        if (TextUtils.isEmpty(fromClause) && from.toLowerCase(java.util.Locale.ROOT).contains(" join ")) {
            // A table name that is a join: its columns and condition are those of the first table's rows.
            String first = from.trim().split("\\s+")[0];
            from = "(select " + first + ".* from " + from + ")";
        }
        StringBuilder sql = new StringBuilder(distinct ? "select distinct " : "select ").append(columns).append(" from ").append(from);
        String clause = whereClause(args);
        if (clause.length() > 0) {
            sql.append(" where ").append(clause);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sql.append(" order by ").append(orderBy);
        }
        if (!TextUtils.isEmpty(limit)) {
            sql.append(" limit ").append(limit);
        }
        return sql.toString();
    }

    public String getColumns() {
        return columns;
    }

    @Nullable
    public String getOrderBy() {
        return orderBy;
    }

    @Nullable
    public String getLimit() {
        return limit;
    }

    /** The condition set with setWhere, with its values written in as quoted literals. */
    @Nullable
    public String getWhere() {
        return where == null ? null : inline(where, whereArgs == null ? Collections.<String>emptyList() : java.util.Arrays.asList(whereArgs));
    }

    private static String inline(String sql, List<String> args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '?' && next < args.size()) {
                out.append(DatabaseUtils.sqlEscapeString(args.get(next++)));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The select statement of the current query, with its values written in as quoted literals,
     * for callers that run or nest it as text.
     */
    public String buildQuery() {
        List<String> args = new ArrayList<>();
        return inline(selectSql(args), args);
    }

    public String buildSelectSql() {
        return buildQuery();
    }

    /**
     * Runs the current query.
     */
    public Cursor read() {
        List<String> args = new ArrayList<>();
        String sql = selectSql(args);
        return getDatabase().rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * Runs the current query and returns the rows as a JSON array of objects keyed by column.
     */
    public String readAsString() {
        JSONArray rows = new JSONArray();
        Cursor cursor = read();
        try {
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < names.length; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(names[i], cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(names[i], cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(names[i], JSONObject.NULL);
                            break;
                        default:
                            row.put(names[i], cursor.getString(i));
                            break;
                    }
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return rows.toString();
    }

    /**
     * Whether a row of this table matches the condition.
     */
    public boolean exists(String where, @Nullable String[] whereArgs) {
        Cursor cursor = getDatabase().rawQuery("select 1 from " + tableName + " where " + where + " limit 1", whereArgs);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads from this instead of the table (for example the table joined with another).
     */
    public void setFromClause(@Nullable String fromClause) {
        this.fromClause = fromClause;
    }

    private String errorMessage;

    /** The reason the last write was refused, for the user. */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public void setField(String field, @Nullable String value) {
        putValue(field, value);
    }

    public void select(String columns) {
        setColumns(columns);
    }

    public void orderBy(@Nullable String orderBy) {
        setOrderBy(orderBy);
    }

    public void whereWithArgs(@Nullable String where, @Nullable String[] whereArgs) {
        setWhere(where, whereArgs);
    }

    public void setSelection(@Nullable String where, @Nullable String[] whereArgs) {
        setWhere(where, whereArgs);
    }

    /** Chooses the rows of the next update only; the query's rows stay as they are. */
    public void setUpdateWhere(@Nullable String where, @Nullable String[] whereArgs) {
        this.updateWhere = where;
        this.updateWhereArgs = whereArgs;
    }

    public void setRawWhere(@Nullable String condition) {
        setCondition(condition);
    }

    /** Chooses the row with this id for the next update or read. */
    public void setUpdateId(long id) {
        setQueryId(id);
    }

    public void setUpdateId(String id) {
        setWhere(idFieldName + " = ?", new String[]{id});
    }

    public void where(@Nullable String condition) {
        setCondition(condition);
    }

    public void where(@Nullable String where, @Nullable String[] whereArgs) {
        setWhere(where, whereArgs);
    }

    public void selectColumns(String columns) {
        setColumns(columns);
    }

    public String buildQuerySql() {
        return buildQuery();
    }

    /** With full true the reads return every column. */
    public void setFullQuery(boolean full) {
        if (full) {
            setColumns("*");
        }
    }

    @Nullable
    public String getFieldValue(String field) {
        return getValue(field);
    }

    public String getIdColumnName() {
        return getIdFieldName();
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    /** The database holding the rows of now. */
    public SQLiteDatabase getCurrentDatabase() {
        return getDatabase();
    }

    /**
     * The database holding the rows of the time range (the main database).
     */
    public SQLiteDatabase getDatabaseForRange(long start, long end) {
        return getDatabase();
    }

    public SQLiteDatabase getDatabase(long start, long end) {
        return getDatabaseForRange(start, end);
    }

    // ---------------------------------------------------------------- records

    /**
     * Copies the current row of the cursor into the record: every column of the record that the
     * cursor has, by name.
     */
    public static void fillRecord(Cursor cursor, Record record) {
        for (Field<?> field : record.fields.values()) {
            int index = cursor.getColumnIndex(field.column.getName());
            if (index >= 0) {
                field.read(cursor, index);
            }
        }
    }

    /**
     * A typed column of a table.
     */
    public static final class Column<T> {
        private final String name;
        private final Class<T> type;

        private Column(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public Class<T> getType() {
            return type;
        }

        public static Column<Long> longColumn(String name) {
            return new Column<>(name, Long.class);
        }

        public static Column<Long> ofLong(String name) {
            return longColumn(name);
        }

        public static Column<Integer> intColumn(String name) {
            return new Column<>(name, Integer.class);
        }

        public static Column<Integer> ofInteger(String name) {
            return intColumn(name);
        }

        public static Column<Integer> ofInt(String name) {
            return intColumn(name);
        }

        public static Column<Double> doubleColumn(String name) {
            return new Column<>(name, Double.class);
        }

        public static Column<Double> ofDouble(String name) {
            return doubleColumn(name);
        }

        public static Column<String> stringColumn(String name) {
            return new Column<>(name, String.class);
        }

        public static Column<String> ofString(String name) {
            return stringColumn(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The value of one column in a record.
     */
    public static final class Field<T> {
        private final Column<T> column;
        @Nullable
        private T value;

        Field(Column<T> column) {
            this.column = column;
        }

        public Column<T> getColumn() {
            return column;
        }

        @Nullable
        public T getValue() {
            return value;
        }

        public void setValue(@Nullable T value) {
            this.value = value;
        }

        void read(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                value = null;
                return;
            }
            Class<T> type = column.getType();
            Object read;
            if (type == Long.class) {
                read = cursor.getLong(index);
            } else if (type == Integer.class) {
                read = cursor.getInt(index);
            } else if (type == Double.class) {
                read = cursor.getDouble(index);
            } else {
                read = cursor.getString(index);
            }
            value = type.cast(read);
        }

        void copyFrom(Field<?> other) {
            value = column.getType().cast(other.value);
        }
    }

    /**
     * One row of a table, as the values of its columns.
     */
    public static class Record {
        private final String tableName;
        private final Map<String, Field<?>> fields = new LinkedHashMap<>();

        public Record(String tableName, Collection<Column> columns) {
            this.tableName = tableName;
            for (Column column : columns) {
                fields.put(column.getName(), new Field<>(column));
            }
        }

        /**
         * A copy of another record of the same table.
         */
        public Record(Record original) {
            this.tableName = original.tableName;
            for (Field<?> field : original.fields.values()) {
                Field<?> copy = new Field<>(field.column);
                copy.copyFrom(field);
                fields.put(field.column.getName(), copy);
            }
        }

        public String getTableName() {
            return tableName;
        }

        @SuppressWarnings("unchecked")
        public <T> Field<T> getField(Column<T> column) {
            Field<?> field = fields.get(column.getName());
            if (field == null) {
                throw new IllegalArgumentException("No column " + column.getName() + " in " + tableName);
            }
            return (Field<T>) field;
        }

        public <T> Field<T> getEntry(Column<T> column) {
            return getField(column);
        }

        public <T> Field<T> field(Column<T> column) {
            return getField(column);
        }

        /**
         * The values that are set, for an insert or update.
         */
        public ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            for (Field<?> field : fields.values()) {
                Object value = field.getValue();
                String name = field.column.getName();
                if (value == null) {
                    continue;
                }
                if (value instanceof Long) {
                    contentValues.put(name, (Long) value);
                } else if (value instanceof Integer) {
                    contentValues.put(name, (Integer) value);
                } else if (value instanceof Double) {
                    contentValues.put(name, (Double) value);
                } else {
                    contentValues.put(name, value.toString());
                }
            }
            return contentValues;
        }
    }
}
