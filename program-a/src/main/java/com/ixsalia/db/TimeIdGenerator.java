/*
 * Produces long ids from the clock.
 */
package com.ixsalia.db;

import android.content.Context;

import com.ixsalia.milestone.DatabaseRestorer;

/**
 * 根据时间戳随机数生成long型的主键ID
 */
public class TimeIdGenerator extends DatabaseRestorer {

    public TimeIdGenerator(Context context) {
        super(context);
    }

    /**
     * Epoch milliseconds plus a random 0 to 999 offset, so a later call can return a smaller id.
     */
    public long generateId() {
        return System.currentTimeMillis() + (long) (Math.random() * 1000);
    }

}
