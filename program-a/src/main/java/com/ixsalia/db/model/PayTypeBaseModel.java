package com.ixsalia.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * The shop's payment accounts (T_ACCOUNT): one row per pay type, nAccountID its type constant,
 * sAccountName its name, nSpareField1 1 when it is offered at the checkout.
 */
public class PayTypeBaseModel extends SqlModel {

    public PayTypeBaseModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ACCOUNT");
        setIdFieldName("_id");
    }

    /** The shop's active pay types. */
    public Cursor getList() {
        setWhere("nShopID=? and ifnull(sIsActive,'Y')='Y'", new String[]{getShopID()});
        setOrderBy("_id");
        return read();
    }

    /** Every pay type of the shop. */
    public Cursor getAllList() {
        setWhere("nShopID=?", new String[]{getShopID()});
        setOrderBy("_id");
        return read();
    }

    /** The shop's pay types of this type constant. */
    public Cursor queryByAccountID(String accountID) {
        setWhere("nAccountID=? and nShopID=?", new String[]{accountID, getShopID()});
        return read();
    }

    /** Removes the shop's pay type with this id; true when a row went. */
    public boolean deleteById(long id) {
        return getDatabase().delete(getTableName(), "_id=? and nShopID=?",
                new String[]{String.valueOf(id), getShopID()}) > 0;
    }

    /** Adds a pay type of the shop: nAccountID its type constant (10013 one of its own); true when the row went in. */
    public boolean insertPayType(long posID, int accountID, String name) {
        ContentValues values = new ContentValues();
        values.put("nShopID", getShopID());
        values.put("nAccountID", accountID);
        values.put("sAccountName", name);
        return getDatabase().insert(getTableName(), null, values) != -1;
    }

    /** Renames the shop's pay type with this id; true when the row changed. */
    public boolean update(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("sAccountName", name);
        return getDatabase().update(getTableName(), values, "_id=? and nShopID=?",
                new String[]{String.valueOf(id), getShopID()}) > 0;
    }

    /** Stores whether the pay type is offered (nSpareField1); true when the row changed. */
    public boolean setSelected(long id, String selected) {
        ContentValues values = new ContentValues();
        values.put("nSpareField1", selected);
        return getDatabase().update(getTableName(), values, "_id=? and nShopID=?",
                new String[]{String.valueOf(id), getShopID()}) > 0;
    }
}
