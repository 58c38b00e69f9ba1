package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;

import com.ixsalia.db.model.ShopModelBase;

/**
 * The shop row (T_SHOP) that payments and receipts show: after the server has saved the shop
 * info, the local row takes the new name. Open, update, then close.
 */
public class PaymentInfo extends ShopModelBase {

    public PaymentInfo(Context context) {
        super(context);
    }

    /**
     * Writes the name to the current shop's row; true when a row was changed.
     */
    public boolean updateShopName(String shopName) {
        ContentValues values = new ContentValues();
        values.put("sShopName", shopName);
        values.put("nOperationTime", System.currentTimeMillis());
        return getDatabase().update("T_SHOP", values, "_id = ?", new String[]{getShopID()}) > 0;
    }
}
