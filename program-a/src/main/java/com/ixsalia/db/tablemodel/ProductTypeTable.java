/*
 * Reads and writes goods types kept as rows of the shared T_STRING table with nFieldType 5, scoped
 * to the current shop. Every list query goes through queryRows, which builds one SQL statement
 * from the withNoType, includeHidden and sorted choices. entities or maps then turn the cursor
 * rows into ProductTypeEntity objects or string maps, and append a made-up no-type entry (id
 * 500000) when the query returned none. Writes go through insertRow and updateRow, which stamp the
 * sync columns and put a message in errorMessage on failure. Inserts and the updates that change
 * the name first check with nameTaken that no other active type of the shop has it. delete marks
 * the row inactive and moves its goods to the no-type id in one transaction.
 */
package com.ixsalia.db.tablemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.model.SqlModel;

import org.json.JSONException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The goods types: rows of T_STRING with nFieldType 5. Columns: sFieldName the name,
 * sFieldValue the second name, nSpareField1 whether goods of the type keep a stock quantity
 * (1/0), sSpareField1 the ids of the type's attribute groups (comma separated), sSpareField2
 * whether the type is hidden on the cash screen ("0" shown, "1" hidden), sSpareField3 the tax
 * type, nSpareField2 1 when the type takes no discount, nSpareField3 the hot-sale rule,
 * nSpareField4 the sort order. Type 500000 stands for goods without a type.
 * <p>
 * The list queries take (withNoType, includeHidden[, sorted]): withNoType adds the type
 * 500000; includeHidden also lists the types hidden on the cash screen (null counts as false);
 * sorted orders by the sort order, else by creation.
 */
public class ProductTypeTable extends SqlModel implements Closeable {

    /**
     * Tells goods-type rows apart from the other kinds of rows sharing T_STRING; every query and
     * update of T_STRING here filters on it, and insertRow writes it.
     */
    public static final int FIELD_TYPE = 5;
    /**
     * The no-type row is not tied to a shop: queryRows admits it by _id whatever its nShopID, and
     * delete refuses to remove it.
     */
    public static final long NO_TYPE_ID = 500000L;

    /**
     * readEntity and readMap read these columns by position (0 is _id, 9 is nSpareField4), so
     * reordering or inserting a column here shifts every index they use.
     */
    private static final String COLUMNS = "_id,sFieldName,sFieldValue,nSpareField1,sSpareField1,sSpareField2,sSpareField3,nSpareField2,nSpareField3,nSpareField4";

    /**
     * Only failing writes assign it, so after a later success it still holds the earlier message;
     * read it only after a false return.
     */
    private String errorMessage = "";
    /**
     * Rewritten by each insertRow call that gets past the name check: cleared first, then filled
     * only if the insert succeeded.
     */
    private final HashMap<String, String> insertedValues = new HashMap<>();

    public ProductTypeTable(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STRING");
        setIdFieldName("_id");
        // Besides COLUMNS, the field list names the shop, user, activity and sync bookkeeping
        // columns that insertRow and updateRow fill.
        try {
            tableInfo.put(FIELD_NAMES, COLUMNS + ",nFieldType,sIsActive,nShopID,nUserID,nDateTime,nUpdateFlag,nIsUpdated,nOperationTime,sPlatform");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** A value of the last row added by addProductType/insertType ("_id" …). */
    public String getInsertedValue(String column) {
        // Values are stored through ContentValues.getAsString, so numeric columns come back as
        // text (nFieldType reads "5"); an unknown column or a failed insert gives "".
        String value = insertedValues.get(column);
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- reading

    private Cursor queryRows(boolean withNoType, Boolean includeHidden, boolean sorted) {
        // Example: withNoType true, includeHidden null and sorted true give "... (nShopID = ? or
        // _id = 500000) and ifnull(sSpareField2, '0') <> '1' order by ifnull(nSpareField4, 0),
        // _id", so the no-type row is also subject to the hidden filter.
        StringBuilder sql = new StringBuilder("select ").append(COLUMNS)
                .append(" from T_STRING where nFieldType = ").append(FIELD_TYPE)
                .append(" and (sIsActive is null or sIsActive = 'Y') and (nShopID = ?");
        // With withNoType false the row 500000 is left out explicitly even if its nShopID matches
        // the shop; with true it is admitted from any shop.
        sql.append(withNoType ? " or _id = " + NO_TYPE_ID + ")" : ") and _id <> " + NO_TYPE_ID);
        // Both null and false apply the filter; a row whose sSpareField2 is null counts as shown.
        if (includeHidden == null || !includeHidden) {
            sql.append(" and ifnull(sSpareField2, '0') <> '1'");
        }
        // Rows with no sort order sort as 0, and _id breaks ties so the order is stable.
        sql.append(sorted ? " order by ifnull(nSpareField4, 0), _id" : " order by _id");
        // The shop id is the only bound parameter; every other value in the statement is a class
        // constant.
        return getDatabase().rawQuery(sql.toString(), new String[]{getShopID()});
    }

    private ProductTypeEntity readEntity(Cursor cursor) {
        String name = cursor.getString(1);
        // Only the row 500000 with an empty or null name gets the localized no-type label; other
        // empty names are kept as they are.
        if (cursor.getLong(0) == NO_TYPE_ID && TextUtils.isEmpty(name)) {
            name = mContext.getString(R.string.pos_no_type);
        }
        // The last argument is "shown on the cash screen": true unless sSpareField2 is exactly
        // "1", so null counts as shown.
        ProductTypeEntity entity = new ProductTypeEntity(cursor.getLong(0), name, cursor.getString(2),
                cursor.getInt(3) == 1, !"1".equals(cursor.getString(5)));
        entity.setAttributeGroupIDs(cursor.getString(4) == null ? "" : cursor.getString(4));
        // nSpareField2 = 1 marks a type that takes no discount, so the entity flag is its
        // negation.
        entity.isSupportDiscount = cursor.getInt(7) != 1;
        entity.sort = cursor.getInt(9);
        return entity;
    }

    private HashMap<String, String> readMap(Cursor cursor) {
        HashMap<String, String> map = new HashMap<>();
        String name = cursor.getString(1);
        if (cursor.getLong(0) == NO_TYPE_ID && TextUtils.isEmpty(name)) {
            name = mContext.getString(R.string.pos_no_type);
        }
        // "_id" and "id", and likewise "sFieldName" and "name", hold the same value, so callers
        // reading either key get it.
        map.put("_id", cursor.getString(0));
        map.put("id", cursor.getString(0));
        map.put("sFieldName", name);
        map.put("name", name);
        map.put("name2", cursor.getString(2) == null ? "" : cursor.getString(2));
        map.put("isQty", cursor.getInt(3) == 1 ? "1" : "0");
        map.put("attributeGroupIDs", cursor.getString(4) == null ? "" : cursor.getString(4));
        // Unlike the entity's flag, this key carries the raw hidden value: "1" when sSpareField2
        // is "1", "0" otherwise.
        map.put("isShowOnCash", "1".equals(cursor.getString(5)) ? "1" : "0");
        map.put("taxType", cursor.getString(6) == null ? "" : cursor.getString(6));
        return map;
    }

    private ArrayList<ProductTypeEntity> entities(boolean withNoType, Boolean includeHidden, boolean sorted) {
        ArrayList<ProductTypeEntity> list = new ArrayList<>();
        Cursor cursor = queryRows(withNoType, includeHidden, sorted);
        try {
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        // The made-up entry is added after the query, so it ends the list even when sorted; it
        // also appears when a stored no-type row was dropped by the hidden filter, then marked as
        // shown.
        if (withNoType && !containsNoType(list)) {
            list.add(new ProductTypeEntity(NO_TYPE_ID, mContext.getString(R.string.pos_no_type), "", false, true));
        }
        return list;
    }

    private static boolean containsNoType(List<ProductTypeEntity> list) {
        for (ProductTypeEntity entity : list) {
            if (entity.ID == NO_TYPE_ID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same flow as entities, but builds string maps; a stored no-type row is found by comparing
     * the "id" text with "500000".
     */
    private ArrayList<HashMap<String, String>> maps(boolean withNoType, Boolean includeHidden, boolean sorted) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        boolean hasNoType = false;
        Cursor cursor = queryRows(withNoType, includeHidden, sorted);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> map = readMap(cursor);
                hasNoType |= String.valueOf(NO_TYPE_ID).equals(map.get("id"));
                list.add(map);
            }
        } finally {
            cursor.close();
        }
        // The made-up map carries the same nine keys as readMap, so callers find every key
        // whichever way the entry came about.
        if (withNoType && !hasNoType) {
            HashMap<String, String> map = new HashMap<>();
            String name = mContext.getString(R.string.pos_no_type);
            map.put("_id", String.valueOf(NO_TYPE_ID));
            map.put("id", String.valueOf(NO_TYPE_ID));
            map.put("sFieldName", name);
            map.put("name", name);
            map.put("name2", "");
            map.put("isQty", "0");
            map.put("attributeGroupIDs", "");
            map.put("isShowOnCash", "0");
            map.put("taxType", "");
            list.add(map);
        }
        return list;
    }

    /**
     * The public list methods below are thin aliases: the ones returning entities go to entities,
     * the ones returning maps go to maps, and they differ only in whether sorted is passed or
     * fixed.
     */
    public ArrayList<ProductTypeEntity> queryProductTypes(boolean withNoType, Boolean includeHidden) {
        return entities(withNoType, includeHidden, false);
    }

    public ArrayList<ProductTypeEntity> queryProductTypes(boolean withNoType, Boolean includeHidden, boolean sorted) {
        return entities(withNoType, includeHidden, sorted);
    }

    public ArrayList<ProductTypeEntity> getProductTypes(boolean withNoType, Boolean includeHidden) {
        return entities(withNoType, includeHidden, false);
    }

    public ArrayList<ProductTypeEntity> getProductTypes(boolean withNoType, Boolean includeHidden, boolean sorted) {
        return entities(withNoType, includeHidden, sorted);
    }

    /**
     * The two getTypeList overloads return different types: with two arguments entities in
     * creation order, with three arguments maps.
     */
    public ArrayList<ProductTypeEntity> getTypeList(boolean withNoType, Boolean includeHidden) {
        return entities(withNoType, includeHidden, false);
    }

    public ArrayList<HashMap<String, String>> getTypeList(boolean withNoType, Boolean includeHidden, boolean sorted) {
        return maps(withNoType, includeHidden, sorted);
    }

    public ArrayList<HashMap<String, String>> getProductTypeList(boolean withNoType, Boolean includeHidden, boolean sorted) {
        return maps(withNoType, includeHidden, sorted);
    }

    /** Every type of the shop, hidden ones too, with the no-type entry. */
    public ArrayList<HashMap<String, String>> getDataList() {
        // Sorted by sort order; the no-type entry comes from the table or is appended at the end.
        return maps(true, true, true);
    }

    public ArrayList<ProductTypeEntity> getAllProductTypes(boolean withNoType, Boolean includeHidden) {
        return entities(withNoType, includeHidden, true);
    }

    public ArrayList<ProductTypeEntity> queryAllProductTypes(boolean withNoType, Boolean includeHidden) {
        return entities(withNoType, includeHidden, true);
    }

    /**
     * The types, keeping (keep true) or leaving out (keep false) those of the filter.
     */
    public ArrayList<ProductTypeEntity> filterProductTypes(boolean withNoType, Boolean includeHidden, List<ProductTypeEntity> filter, boolean keep) {
        // The filter is compared by ID only and must not be null, since it is iterated at once.
        Set<Long> ids = new HashSet<>();
        for (ProductTypeEntity entity : filter) {
            ids.add(entity.ID);
        }
        ArrayList<ProductTypeEntity> result = new ArrayList<>();
        for (ProductTypeEntity entity : entities(withNoType, includeHidden, true)) {
            // Example: with filter [3], keep true returns type 3 only if the query lists it; keep
            // false returns all other types, including the no-type entry when withNoType is set.
            if (ids.contains(entity.ID) == keep) {
                result.add(entity);
            }
        }
        return result;
    }

    /** The type with this id, or null. */
    public ProductTypeEntity getProductType(long id) {
        // The lookup ignores nShopID and sIsActive, so types of other shops and types already
        // marked inactive by delete are still returned.
        Cursor cursor = getDatabase().rawQuery("select " + COLUMNS + " from T_STRING where nFieldType = " + FIELD_TYPE + " and _id = ?",
                new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToFirst()) {
                return readEntity(cursor);
            }
        } finally {
            cursor.close();
        }
        // When no row exists, id 500000 still yields a made-up no-type entity; any other unknown
        // id gives null.
        return id == NO_TYPE_ID ? new ProductTypeEntity(NO_TYPE_ID, mContext.getString(R.string.pos_no_type), "", false, true) : null;
    }

    /** The name of the type with this id; "" when there is none. */
    public String getTypeName(long id) {
        ProductTypeEntity type = getProductType(id);
        // A missing type and a type stored with a null name both give "".
        return type == null || type.name == null ? "" : type.name;
    }

    public String getNameById(long id) {
        return getTypeName(id);
    }

    /** The id of the shop's active type of this name; "" when there is none. */
    public String getTypeIdByName(String name) {
        // A null name is searched as ""; if several active types share the name, limit 1 returns
        // just one of them.
        Cursor cursor = getDatabase().rawQuery("select _id from T_STRING where nFieldType = " + FIELD_TYPE
                        + " and nShopID = ? and sFieldName = ? and (sIsActive is null or sIsActive = 'Y') limit 1",
                new String[]{getShopID(), name == null ? "" : name});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public String findIdByName(String name) {
        return getTypeIdByName(name);
    }

    /** The ids of the types that take no discount. */
    public ArrayList<Long> getNonDiscountTypeIds() {
        ArrayList<Long> ids = new ArrayList<>();
        // Only rows with nSpareField2 exactly 1 match; a null value counts as taking discounts.
        Cursor cursor = getDatabase().rawQuery("select _id from T_STRING where nFieldType = " + FIELD_TYPE
                        + " and nShopID = ? and nSpareField2 = 1 and (sIsActive is null or sIsActive = 'Y')",
                new String[]{getShopID()});
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public ArrayList<Long> queryNotDiscountProductIds() {
        return getNonDiscountTypeIds();
    }

    // ---------------------------------------------------------------- writing

    private boolean nameTaken(String name, long exceptId) {
        // exceptId lets an update keep its own name: updates pass the row's id, inserts pass -1.
        // Only active rows of the current shop are compared.
        Cursor cursor = getDatabase().rawQuery("select 1 from T_STRING where nFieldType = " + FIELD_TYPE
                        + " and nShopID = ? and sFieldName = ? and _id <> ? and (sIsActive is null or sIsActive = 'Y') limit 1",
                new String[]{getShopID(), name, String.valueOf(exceptId)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private boolean insertRow(String id, String name, String name2, String qty, String isShowOnCash, String taxType,
                              String upper, String attributeGroupIDs) {
        // A duplicate name is rejected before anything is written, with the same message as a
        // failed insert.
        if (nameTaken(name, -1)) {
            errorMessage = mContext.getString(R.string.pos_product_exit);
            return false;
        }
        // Creation and operation time get the same value.
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nFieldType", FIELD_TYPE);
        values.put("sFieldName", name);
        values.put("sFieldValue", name2 == null ? "" : name2);
        // qty and upper are text flags: only exactly "1" sets the column to 1; anything else, null
        // included, gives 0.
        values.put("nSpareField1", "1".equals(qty) ? 1 : 0);
        values.put("sSpareField1", attributeGroupIDs == null ? "" : attributeGroupIDs);
        // A null isShowOnCash is stored as "0", so the type is shown on the cash screen.
        values.put("sSpareField2", isShowOnCash == null ? "0" : isShowOnCash);
        values.put("sSpareField3", taxType == null ? "" : taxType);
        values.put("nSpareField2", "1".equals(upper) ? 1 : 0);
        values.put("sIsActive", "Y");
        values.put("nShopID", getShopID());
        values.put("nUserID", getUserID());
        values.put("nDateTime", now);
        values.put("nOperationTime", now);
        values.put("nUpdateFlag", 1);
        values.put("nIsUpdated", 0);
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        boolean written = getDatabase().insert("T_STRING", null, values) != -1;
        insertedValues.clear();
        if (written) {
            // The keys include _id, so getInsertedValue("_id") returns the id just used.
            for (String key : values.keySet()) {
                insertedValues.put(key, values.getAsString(key));
            }
        } else {
            errorMessage = mContext.getString(R.string.pos_product_exit);
        }
        return written;
    }

    /**
     * Shared by every instance, so ids stay unique across tables created in the same process.
     */
    private static long lastNewId;

    private String newId() {
        synchronized (ProductTypeTable.class) {
            // Example: two calls in the same millisecond 1000 give "1000" then "1001"; if the
            // clock steps back, ids still grow by 1. The class lock keeps concurrent callers from
            // getting the same id.
            lastNewId = Math.max(System.currentTimeMillis(), lastNewId + 1);
            return String.valueOf(lastNewId);
        }
    }

    /**
     * Adds a type. qty "1": its goods keep a stock quantity; upper "1": it takes no discount.
     */
    public boolean addProductType(String name, String name2, String qty, String taxType, String upper, String attributeGroupIDs) {
        // New types from here are always shown on the cash screen ("0").
        return insertRow(newId(), name, name2, qty, "0", taxType, upper, attributeGroupIDs);
    }

    public boolean addProductType(String name, String name2, String qty, String taxType, String upper) {
        return addProductType(name, name2, qty, taxType, upper, "");
    }

    /**
     * Adds a type under the given id; isShowOnCash "0" shows it on the cash screen.
     */
    public boolean insertType(String name, String name2, String isShowOnCash, String id, String attributeGroupIDs) {
        // The caller supplies the id; the type keeps no stock quantity, takes discounts and has no
        // tax type.
        return insertRow(id, name, name2, "0", isShowOnCash, "", "0", attributeGroupIDs);
    }

    /**
     * Adds a type with this name (code as its second name) and returns its id ("" on failure).
     */
    public String insertType(String name, String code) {
        // The id is made before the insert so it can be returned; "" is the only failure signal.
        String id = newId();
        return insertRow(id, name, code, "0", "0", "", "0", "") ? id : "";
    }

    private boolean updateRow(long id, ContentValues values) {
        // Every update marks the row for sync: nUpdateFlag 2, nIsUpdated 0 and the current time,
        // added to the values the caller passed.
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        // The nFieldType condition keeps an id from touching other kinds of T_STRING rows; no
        // matching row counts as failure, with the same message as a name clash.
        boolean written = getDatabase().update("T_STRING", values, "_id = ? and nFieldType = " + FIELD_TYPE,
                new String[]{String.valueOf(id)}) > 0;
        if (!written) {
            errorMessage = mContext.getString(R.string.pos_product_exit);
        }
        return written;
    }

    public boolean updateType(long id, String name, String name2, String isShowOnCash, String attributeGroupIDs) {
        if (nameTaken(name, id)) {
            errorMessage = mContext.getString(R.string.pos_product_exit);
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("sFieldName", name);
        // A null name2 leaves sFieldValue as it is, whereas updateProductType writes "" for null.
        if (name2 != null) {
            values.put("sFieldValue", name2);
        }
        // Written as given; a null is stored as SQL null, which the list queries treat as shown.
        values.put("sSpareField2", isShowOnCash);
        values.put("sSpareField1", attributeGroupIDs == null ? "" : attributeGroupIDs);
        return updateRow(id, values);
    }

    /**
     * Changes a type; when qtyChanged the stock-quantity flag of its goods changed too.
     */
    public boolean updateProductType(long id, String name, String name2, String qty, boolean qtyChanged, String taxType,
                                     String upper, int hotSaleRule, String attributeGroupIDs) {
        // updateProductType never writes sSpareField2, so the cash-screen visibility stays as it
        // was.
        if (nameTaken(name, id)) {
            errorMessage = mContext.getString(R.string.pos_product_exit);
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("sFieldName", name);
        values.put("sFieldValue", name2 == null ? "" : name2);
        values.put("nSpareField1", "1".equals(qty) ? 1 : 0);
        values.put("sSpareField3", taxType == null ? "" : taxType);
        values.put("nSpareField2", "1".equals(upper) ? 1 : 0);
        // The hot-sale rule is stored unchecked in nSpareField3.
        values.put("nSpareField3", hotSaleRule);
        values.put("sSpareField1", attributeGroupIDs == null ? "" : attributeGroupIDs);
        return updateRow(id, values);
    }

    /**
     * This and updateAttributeGroupIds change a single column and skip the name check.
     */
    public boolean setTypeHasQty(long id, boolean hasQty) {
        ContentValues values = new ContentValues();
        values.put("nSpareField1", hasQty ? 1 : 0);
        return updateRow(id, values);
    }

    public boolean updateAttributeGroupIds(long id, String attributeGroupIDs) {
        ContentValues values = new ContentValues();
        values.put("sSpareField1", attributeGroupIDs == null ? "" : attributeGroupIDs);
        return updateRow(id, values);
    }

    /**
     * Removes a type (marks it inactive); its goods move to "no type". The no-type entry cannot
     * be removed.
     */
    public boolean delete(long id) {
        // The message is the no-type label itself, not a separate error text.
        if (id == NO_TYPE_ID) {
            errorMessage = mContext.getString(R.string.pos_no_type);
            return false;
        }
        // Deactivating the type and moving its goods commit together; returning before
        // setTransactionSuccessful makes endTransaction roll back.
        getDatabase().beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("sIsActive", "N");
            // An unknown id or a non-type row changes nothing, and the goods keep their type.
            if (!updateRow(id, values)) {
                return false;
            }
            ContentValues product = new ContentValues();
            product.put("nProductType", NO_TYPE_ID);
            product.put("nOperationTime", System.currentTimeMillis());
            product.put("nIsUpdated", 0);
            // Only this shop's goods are moved, and the number moved is not checked, so a type
            // with no goods is still deleted.
            getDatabase().update("T_PRODUCT", product, "nProductType = ? and nShopID = ?", new String[]{String.valueOf(id), getShopID()});
            getDatabase().setTransactionSuccessful();
            return true;
        } finally {
            getDatabase().endTransaction();
        }
    }
}
