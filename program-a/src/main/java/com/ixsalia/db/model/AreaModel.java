package com.ixsalia.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * The shop's named rows of T_STRING (goods units, attribute groups, suppliers and their types,
 * areas), told apart by nFieldType: the name in sFieldName, the shop in nShopID, deleted rows
 * marked sIsActive 'N'. Besides the queries of {@link SqlModel} it keeps the message of the last
 * write for the screens, and the checks a subclass runs around its writes.
 */
public class AreaModel extends SqlModel {

    /** The column that marks a row deleted, and its value then. */
    protected final String isActiveKey = "sIsActive";
    protected final String isActiveColumn = isActiveKey;
    protected final String inactiveValue = "N";
    protected final String inactiveFlag = inactiveValue;
    protected final String deleteFlagField = isActiveKey;
    protected final String deleteFlagValue = inactiveValue;

    private int fieldType;
    private String name;
    private String message = "";

    public AreaModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STRING");
        setIdFieldName("_id");
    }

    /** The nFieldType of the rows this model writes. */
    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public void setType(int type) {
        setFieldType(type);
    }

    public int getFieldType() {
        return fieldType;
    }

    // ---------------------------------------------------------------- values

    @Override
    public void setValue(String field, @Nullable Object value) {
        super.setValue(field, value);
        keepName(field, value);
    }

    @Override
    public void putValue(String field, @Nullable String value) {
        super.putValue(field, value);
        keepName(field, value);
    }

    @Override
    public void putValue(String field, @Nullable Object value) {
        super.putValue(field, value);
        keepName(field, value);
    }

    private void keepName(String field, @Nullable Object value) {
        if ("sFieldName".equals(field)) {
            name = value == null ? null : value.toString();
        }
    }

    /** The name (sFieldName) last given for a write; it stays after the write for its message. */
    public String getFieldName() {
        return name;
    }

    public String getUnitName() {
        return name;
    }

    public String getMessageName() {
        return name;
    }

    public String getModuleName() {
        return name;
    }

    public String getRecordName() {
        return name;
    }

    // ---------------------------------------------------------------- row choice

    public void setId(long id) {
        setWhere("_id = ?", new String[]{String.valueOf(id)});
    }

    public void filterByID(long id) {
        setId(id);
    }

    public void setIdAndShop(long id, String shopId) {
        setWhere("_id = ? and nShopID = ?", new String[]{String.valueOf(id), shopId});
    }

    public void filterByIDAndShop(long id, String shopId) {
        setIdAndShop(id, shopId);
    }

    /**
     * The shop's active rows with this name (of the type being written, when it is given).
     */
    public void filterByName(String name) {
        setNameWhere(name, null);
    }

    public void setTypeFilter(String name) {
        filterByName(name);
    }

    /** As {@link #filterByName}, without the row of this id. */
    public void filterByNameExcludingID(String name, long id) {
        setNameWhere(name, id);
    }

    public void setNameExcludingId(String name, long id) {
        filterByNameExcludingID(name, id);
    }

    private void setNameWhere(String name, @Nullable Long excludeId) {
        StringBuilder where = new StringBuilder("sFieldName = ? and nShopID = ? and sIsActive = 'Y'");
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        args.add(name);
        args.add(getShopID());
        String type = getValue("nFieldType");
        if (TextUtils.isEmpty(type) && fieldType > 0) {
            type = String.valueOf(fieldType);
        }
        if (!TextUtils.isEmpty(type)) {
            where.append(" and nFieldType = ?");
            args.add(type);
        }
        if (excludeId != null) {
            where.append(" and _id <> ?");
            args.add(String.valueOf(excludeId));
        }
        setWhere(where.toString(), args.toArray(new String[0]));
    }

    public void setWhere(@Nullable String where) {
        setWhere(where, null);
    }

    public void setWhereClause(@Nullable String where) {
        setWhere(where, null);
    }

    public void setQuerySelection(@Nullable String where, @Nullable String[] whereArgs) {
        setWhere(where, whereArgs);
    }

    public void setUpdateSelection(@Nullable String where, @Nullable String[] whereArgs) {
        setUpdateWhere(where, whereArgs);
    }

    // ---------------------------------------------------------------- writes

    /** Inserts the values given as a new, active row (the readers ask for sIsActive 'Y'). */
    @Override
    public boolean create() {
        return insertActive();
    }

    /** As create, without the subclass's checks. */
    public boolean insert() {
        return insertActive();
    }

    public boolean insertRecord() {
        return insertActive();
    }

    private boolean insertActive() {
        super.setValue(isActiveKey, "Y");
        return super.create();
    }

    /**
     * Writes the values given to the chosen rows, marked changed and not yet sent as the other
     * writers mark theirs (SqlTableModel.prepareUpdate), so that the next sync uploads them.
     */
    @Override
    public boolean update() {
        super.putValue("nUpdateFlag", "2");
        super.putValue("nIsUpdated", "0");
        super.putValue("nOperationTime", String.valueOf(System.currentTimeMillis()));
        return super.update();
    }

    /**
     * Deletes the chosen rows the way the tables keep them: the values given (sIsActive 'N') are
     * written to them.
     */
    public boolean delete() {
        return update();
    }

    // ---------------------------------------------------------------- checks around writes

    protected boolean canUpdate() {
        return true;
    }

    protected boolean validateUnique() {
        return true;
    }

    protected boolean isNameAvailable() {
        return true;
    }

    protected boolean checkCanCreate() {
        return true;
    }

    protected boolean validateBeforeCreate() {
        return true;
    }

    protected boolean onAfterCreate() {
        return true;
    }

    protected boolean onCreated() {
        return true;
    }

    protected boolean onAfterUpdate() {
        return true;
    }

    protected boolean onUpdated() {
        return true;
    }

    protected boolean checkAfterSave() {
        return true;
    }

    // ---------------------------------------------------------------- message of the last write

    public void setMessage(String message) {
        this.message = message;
        setErrorMessage(message);
    }

    public void setResultMessage(String message) {
        setMessage(message);
    }

    public void showMessage(String message) {
        setMessage(message);
    }

    public String getMessage() {
        return message;
    }

    public String getCrudMessage() {
        return message;
    }

    public String getLastError() {
        return message;
    }

    /**
     * Writes the shop's province, city and district into the logged-in shop's row of T_SHOP, the
     * row its name was just saved to; true when the row changed.
     */
    public boolean setShopArea(String shopName, String province, String city, String district) {
        ContentValues area = new ContentValues();
        area.put("sProvince", province);
        area.put("sCity", city);
        area.put("sDistrict", district);
        return getDatabase().update("T_SHOP", area, "_id = ?", new String[]{getShopID()}) > 0;
    }
}
