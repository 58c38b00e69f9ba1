/*
 * Reads discount settings: the rate from the PosSettings singleton and the convertible flag from a
 * boolean app resource.
 */
package com.ixsalia.db.promotionprice;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;

public class DiscountConfig{
    public static double getDiscountRate(){
        return PosSettings.getInstance().getDiscountRate();

    }

    public static boolean isDiscountConvertible(){
        return DbApplication.Companion.getApplication().getResources().getBoolean(R.bool.is_DiscountConvertion);
    }
}
