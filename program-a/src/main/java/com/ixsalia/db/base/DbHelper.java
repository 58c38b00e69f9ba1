package com.ixsalia.db.base;

/**
 * Database constants shared by the screens.
 */
public final class DbHelper {

    /**
     * How far back a download of changed data (the "data need download" notice on the cash
     * screen) reaches: the last 30 days up to now.
     */
    public static final long DATA_DOWNLOAD_PERIOD_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private DbHelper() {
    }
}
