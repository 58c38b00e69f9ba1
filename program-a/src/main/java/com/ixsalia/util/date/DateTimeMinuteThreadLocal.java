/*
 * Gives each thread its own SimpleDateFormat, built from the year-to-minute pattern string
 * resource on that thread's first get.
 */
package com.ixsalia.util.date;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.text.SimpleDateFormat;

final class DateTimeMinuteThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat(RootApplication.getApplication().getString(R.string.pos_simpledateformat_datetime_yyyyMMddhhmm));
    }
}
