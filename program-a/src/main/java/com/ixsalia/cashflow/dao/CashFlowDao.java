/*
 * Reads and writes the cash-flow items stored in T_STRING for the current shop; the two fixed
 * types are built in memory. Items are listed per type for the report's filters. Before saving,
 * names are checked for duplicates across both types. Items can be created, renamed, moved between
 * types or marked inactive, and failures are caught and kept as the model's error message instead
 * of being thrown.
 */
package com.ixsalia.cashflow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.sapphire.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cash-flow types and items. The two types are fixed: 300001 expense and 300002 income. The
 * items (收支项目) are rows of T_STRING whose nFieldType is their type's id, the name in sFieldName;
 * a deleted item is marked sIsActive 'N'. The _id is the id the caller passes in, so sync can find
 * the row.
 */
public class CashFlowDao extends SqlModel {

    /**
     * Also stored as each item's nFieldType, which is how getSubTypeList finds a type's items.
     */
    public static final long TYPE_EXPENSE = 300001;
    public static final long TYPE_INCOME = 300002;

    public CashFlowDao(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STRING");
        setIdFieldName("_id");
    }

    /** The two types, expense first. */
    public static List<CashFlowTypeEntity> getTypeList() {
        // Built in memory, not read from the table. The strings come from the application context,
        // so the method needs no Context argument.
        List<CashFlowTypeEntity> list = new ArrayList<>();
        list.add(new CashFlowTypeEntity(TYPE_EXPENSE, RootApplication.getApplication().getString(R.string.cashflow_type_expense)));
        list.add(new CashFlowTypeEntity(TYPE_INCOME, RootApplication.getApplication().getString(R.string.cashflow_type_income)));
        return list;
    }

    /** The active items of one type, oldest first. */
    public List<CashFlowSubTypeEntity> getSubTypeList(String typeID) {
        List<CashFlowSubTypeEntity> list = new ArrayList<>();
        // typeID is bound as text, rows with a null sIsActive count as active, and a type with no
        // active items gives an empty list.
        Cursor cursor = getDatabase().rawQuery("select _id,sFieldName,nFieldType from T_STRING where nShopID = ? and nFieldType = ?"
                + " and (sIsActive is null or sIsActive = 'Y') order by _id", new String[]{getShopID(), typeID});
        try {
            while (cursor.moveToNext()) {
                list.add(new CashFlowSubTypeEntity(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public boolean isSubTypeNameExists(String name) {
        // Passing 0 excludes only a row with _id 0, so every other active item counts against a
        // new name.
        return isSubTypeNameUsedByOther(name, 0);
    }

    /** Whether another active item of either type has the name; the message says so. */
    public boolean isSubTypeNameUsedByOther(String name, long id) {
        // Searches both types, so an income item and an expense item cannot share a name. The
        // excluded id lets an item keep its own name when it is renamed.
        Cursor cursor = getDatabase().rawQuery("select 1 from T_STRING where nShopID = ? and nFieldType in (?, ?) and sFieldName = ?"
                        + " and _id <> ? and (sIsActive is null or sIsActive = 'Y') limit 1",
                new String[]{getShopID(), "" + TYPE_EXPENSE, "" + TYPE_INCOME, name, "" + id});
        try {
            boolean used = cursor.moveToFirst();
            if (used) {
                setErrorMessage(mContext.getString(R.string.cashflow_sub_type_name_exists, name));
            }
            return used;
        } finally {
            cursor.close();
        }
    }

    public boolean createSubType(long id, String name, long typeID) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nShopID", getShopID());
        values.put("nUserID", getUserID());
        values.put("nFieldType", typeID);
        values.put("sFieldName", name);
        values.put("sIsActive", "Y");
        values.put("nDateTime", now);
        values.put("nOperationTime", now);
        values.put("nIsUpdated", 0);
        try {
            // insertOrThrow throws on a constraint failure, such as an _id already in use. The
            // catch turns that into false and keeps the message.
            return getDatabase().insertOrThrow("T_STRING", null, values) != -1;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            return false;
        }
    }

    public boolean updateSubType(long id, String name, long typeID) {
        ContentValues values = new ContentValues();
        values.put("sFieldName", name);
        values.put("nFieldType", typeID);
        // nFieldType is rewritten too, so an update can move an item to the other type.
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return write(values, id);
    }

    /** Marks the item deleted. */
    public boolean delete(long id) {
        ContentValues values = new ContentValues();
        // The row is kept and only flagged, so getSubTypeList and the name check skip it from then
        // on.
        values.put("sIsActive", "N");
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return write(values, id);
    }

    private boolean write(ContentValues values, long id) {
        try {
            // Matches by id within the current shop only. When no row changes, for example for
            // another shop's id, it returns false and sets no message.
            return getDatabase().update("T_STRING", values, "_id = ? and nShopID = ?", new String[]{"" + id, getShopID()}) > 0;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            return false;
        }
    }
}
