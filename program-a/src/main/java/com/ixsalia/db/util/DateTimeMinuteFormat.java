/*
 * Gives each thread its own SimpleDateFormat. Each is built on first use from the app's
 * minute-precision date-time pattern resource, because SimpleDateFormat instances are not
 * thread-safe.
 */
package com.ixsalia.db.util;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;

import java.text.SimpleDateFormat;

final class DateTimeMinuteFormat extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DbApplication.Companion.getApplication().getString(R.string.pos_simpledateformat_datetime_yyyyMMddhhmm));
        }
    }
