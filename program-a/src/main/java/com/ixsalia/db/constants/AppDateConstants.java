package com.ixsalia.db.constants;

/**
 * The day the shop's business starts (the milestone kept in the settings), which is the earliest
 * time that sync and reports reach back to. Set at start-up and after login; until then
 * 2012-01-01 00:00 (UTC+8).
 */
public class AppDateConstants {
    /** Start of business, in milliseconds. */
    public static long timestampStart = 1325347200000L;
    /** Year of {@link #timestampStart}. */
    public static int yearStart = 2012;
    /**
     * Folder of the monthly history databases (one file per month, yyyyMM.db) that are kept
     * beside the main database and uploaded by DbHistoryDataUpload.
     */
    public static final String HISTORY_PATH = "/data/data/" + packageName() + "/history";
    /** Clear no local rows before a download (the sync's default). */
    public static final int DEFAULT_CLEAR_ROWS = 0;

    private static String packageName() {
        try {
            return com.ixsalia.util.GlobalConfig.INSTANCE.getApplication().getPackageName();
        } catch (RuntimeException e) {
            return "com.ixsalia.sapphire";
        }
    }
}
