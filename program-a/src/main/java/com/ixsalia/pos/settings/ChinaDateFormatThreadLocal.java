/*
 * Gives each thread its own SimpleDateFormat, because one SimpleDateFormat instance must not be
 * shared between threads.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;

import java.text.SimpleDateFormat;

class ChinaDateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    final ShopInfoActivity shopInfoActivity;

    ChinaDateFormatThreadLocal(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    protected SimpleDateFormat initialValue() {
        // The pattern comes from a string resource and is read once per thread, on that thread's
        // first get().
        return new SimpleDateFormat(RootApplication.getApplication().getString(R.string.china_date_format_day));
    }
}
