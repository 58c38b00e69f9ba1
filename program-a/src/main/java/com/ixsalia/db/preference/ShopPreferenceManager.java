package com.ixsalia.db.preference;

import android.content.Context;

/**
 * The shop's account settings (shop id, user, password) as the message, coupon and online-shop
 * code reads them: the same stored settings as {@link IxsaliaPreferenceManager}.
 */
public class ShopPreferenceManager extends IxsaliaPreferenceManager {

    public ShopPreferenceManager(Context context) {
        super(context);
    }
}
