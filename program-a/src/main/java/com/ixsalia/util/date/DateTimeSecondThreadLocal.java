/*
 * Gives each thread its own SimpleDateFormat, built from the date-time-with-seconds pattern string
 * resource on that thread's first get.
 */
package com.ixsalia.util.date;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.text.SimpleDateFormat;

final class DateTimeSecondThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat(RootApplication.getApplication().getString(R.string.pos_simpledateformat_datetimesecond));
    }
}
