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
}
