package com.ixsalia.db.model;

import android.content.Context;
import android.database.Cursor;

/**
 * The shop's own row of T_SHOP: its profile columns and the JSON kept in its spare fields
 * (sSpareField1: shop and weshop settings, sSpareField2: weshop info). The reads look at the
 * logged-in shop.
 */
public class ShopModelBase extends SqlModel {

    public ShopModelBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_SHOP");
        setIdFieldName("_id");
    }

    /** The shop's row, all columns. */
    public Cursor queryShopInfo() {
        return getDatabase().rawQuery("select * from T_SHOP where _id = ?", new String[]{getShopID()});
    }

    /** The weshop info JSON as weshopInfoJson, with the name, contact and address columns. */
    public Cursor queryWeshopInfo() {
        return getDatabase().rawQuery("select sSpareField2 as weshopInfoJson, sShopName, sShopContact, sShopAddress"
                + " from T_SHOP where _id = ?", new String[]{getShopID()});
    }

    /** The weshop settings JSON as weshopJson. */
    public Cursor queryWeshopSettings() {
        return getDatabase().rawQuery("select sSpareField1 as weshopJson from T_SHOP where _id = ?", new String[]{getShopID()});
    }
}
