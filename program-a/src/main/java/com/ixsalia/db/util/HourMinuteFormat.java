package com.ixsalia.db.util;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;

import java.text.SimpleDateFormat;

/**
 * The pattern comes from a string resource, so the application must exist before first use.
 */
final class HourMinuteFormat extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DbApplication.Companion.getApplication().getString(R.string.pos_pos_SimpleDateFormatHHMM));
        }
    }
