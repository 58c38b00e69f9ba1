package com.ixsalia.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.util.GlobalConfig;
import com.ixsalia.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dates as the database layer needs them (day and month bounds, year of a time, range checks)
 * and the monthly history databases: files named yyyyMM.db in
 * {@link AppDateConstants#HISTORY_PATH}, attached to the main connection under the schema name
 * "h_yyyyMM" when a query reaches back into their month.
 */
public final class DateHelper {

    private DateHelper() {
    }

    // ---------------------------------------------------------------- dates

    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getDayEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static boolean isSameDay(long first, long second) {
        return getDayStart(first) == getDayStart(second);
    }

    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    public static int getYearOf(long time) {
        return getYear(time);
    }

    public static int toYear(long time) {
        return getYear(time);
    }

    /** The month of a time, 1 to 12. */
    public static int toMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Whether the months from startYear/startMonth to endYear/endMonth (both counted) are at most
     * the given number of months.
     */
    public static boolean isWithinMonths(int startYear, int startMonth, int endYear, int endMonth, int months) {
        int span = (endYear * 12 + endMonth) - (startYear * 12 + startMonth) + 1;
        return span <= months;
    }

    /**
     * Whether the span from the first day (its start and end) to the last day (its start and end)
     * stays within the given number of months: the last day ends before the first day plus that
     * many months.
     */
    public static boolean isWithinRange(long startDayStart, long startDayEnd, long endDayStart, long endDayEnd, int months) {
        Calendar limit = Calendar.getInstance();
        limit.setTimeInMillis(startDayStart);
        limit.add(Calendar.MONTH, months);
        return endDayEnd >= startDayStart && endDayEnd < limit.getTimeInMillis();
    }

    /**
     * Reads the start of business from the settings again (after a login or a restored backup)
     * into {@link AppDateConstants}.
     */
    public static void refreshDate() {
        DatabaseSettings settings = new DatabaseSettings(GlobalConfig.INSTANCE.getApplication());
        try {
            long start = settings.getBusinessStartTime();
            if (start > 0) {
                AppDateConstants.timestampStart = start;
                AppDateConstants.yearStart = getYear(start);
            } else {
                AppDateConstants.timestampStart = 1325347200000L;
                AppDateConstants.yearStart = 2012;
            }
        } finally {
            settings.close();
        }
    }

    public static void refresh() {
        refreshDate();
    }

    public static void writeLog(String message) {
        AppLogger.INSTANCE.debugMessage(message);
    }

    // ---------------------------------------------------------------- history databases

    private static String monthName(Calendar calendar) {
        return String.format(Locale.US, "%04d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * The month files (yyyyMM.db) of the history folder for the months from start to end. With
     * includeMissing the paths of months that have no file are listed too.
     */
    public static List<String> getFilePaths(long start, long end, boolean includeMissing) {
        List<String> paths = new ArrayList<>();
        if (end < start) {
            return paths;
        }
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(start);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(end);
        String lastName = monthName(last);
        while (true) {
            String name = monthName(month);
            File file = new File(AppDateConstants.HISTORY_PATH, name + ".db");
            if (includeMissing || file.exists()) {
                paths.add(file.getAbsolutePath());
            }
            if (name.equals(lastName)) {
                break;
            }
            month.add(Calendar.MONTH, 1);
        }
        return paths;
    }

    /**
     * Adds the paths of every database file (*.db) under the folder to paths.
     */
    public static void collectDbPaths(File folder, ArrayList<String> paths) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectDbPaths(file, paths);
            } else if (file.getName().endsWith(".db")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean isAttached(SQLiteDatabase database, String schema) {
        Cursor cursor = database.rawQuery("pragma database_list", null);
        try {
            while (cursor.moveToNext()) {
                if (schema.equalsIgnoreCase(cursor.getString(1))) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * The schemas that hold the rows of the time range, by file path: the main database
     * ("main") and the history month files of the range, attached to the main connection.
     */
    public static ConcurrentHashMap<String, String> getDatabaseNames(long start, long end) {
        ConcurrentHashMap<String, String> names = new ConcurrentHashMap<>();
        SQLiteDatabase database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        names.put(database.getPath(), "main");
        for (String path : getFilePaths(start, end, false)) {
            String name = new File(path).getName();
            String schema = "h_" + name.substring(0, name.length() - 3);
            if (!isAttached(database, schema)) {
                database.execSQL("attach database ? as " + schema, new Object[]{path});
            }
            names.put(path, schema);
        }
        return names;
    }

    /**
     * Detaches the schema from the main connection when it is attached.
     */
    public static void detachDatabase(String schema) {
        try {
            SQLiteDatabase database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
            if (isAttached(database, schema)) {
                database.execSQL("detach database " + schema);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the name "copy" before a backup file is attached under it.
     */
    public static void prepareAttach() {
        detachDatabase("copy");
    }
}
