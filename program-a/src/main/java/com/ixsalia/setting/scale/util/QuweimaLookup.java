/*
 * Turns text into a string of codes by looking up each character in the gb2312 table of
 * quweima.db. That database ships as the raw resource R.raw.quweima and is copied into the app's
 * data directory whenever the file is missing. The constructor copies and opens the database
 * through BarcodeDbHelper, lookupQuweima runs one query per character, and close should be called
 * once the lookups are done.
 */
package com.ixsalia.setting.scale.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixsalia.product.barcode.BarcodeDbHelper;
import com.ixsalia.sapphire.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 通过 quweima.db 把汉字转成区位码
 */
public class QuweimaLookup {

    private SQLiteDatabase db = null;
    private BarcodeDbHelper dbHelper = null;
    private Context context = null;

    public QuweimaLookup(Context context) {
        create(context);
    }

    /**
     * Does nothing if the file exists; otherwise it streams the resource in 8 KB chunks. If any
     * step throws, the partly written file is deleted, so the next create copies it again instead
     * of opening a truncated database.
     */
    private static void copyRawResource(Context context, String SQLitePath, int resourceID) {
        File dbFile = new File(SQLitePath);

        if (dbFile.exists()) return;

        InputStream stream = null;
        FileOutputStream fileOut = null;
        try {
            dbFile.createNewFile();
            stream = context.getResources().openRawResource(resourceID);

            fileOut = new FileOutputStream(SQLitePath);

            byte[] buf = new byte[8192];
            int len;

            while ((len = stream.read(buf)) > 0) {
                fileOut.write(buf, 0, len);
            }

            fileOut.close();
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            dbFile.delete();
        } finally {
            try { if (fileOut != null) fileOut.close(); } catch (Exception ignored) { }
            try { if (stream != null) stream.close(); } catch (Exception ignored) { }
        }
    }

    /**
     * The path is built from the package name under /data/data. The copy runs only when the file
     * is absent, so an existing file is reused as is.
     */
    synchronized private void create(Context context) {
        this.context = context;
        String SQLitePath = "/data/data/" + context.getPackageName() + "/quweima.db";
        if (!new File(SQLitePath).exists()) copyRawResource(context, SQLitePath, R.raw.quweima);

        dbHelper = com.ixsalia.product.barcode.BarcodeDbHelper.getInstance(context, SQLitePath);
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closes the helper and then asks SQLite to release spare memory.
        if (dbHelper != null) dbHelper.close();
        SQLiteDatabase.releaseMemory();
    }

    public String lookupQuweima(String hanzis) {

        StringBuilder result = new StringBuilder();

        char[] chars = hanzis.toCharArray();
        // If the database did not open, the loop is skipped and the result is an empty string.
        if (this.db != null) {
            for (char c : chars) {

                String quweima = null;
                String hanzi = String.valueOf(c);
                try {

                    Cursor cursor = db.rawQuery("select quweima from gb2312 where hanzi=?", new String[]{hanzi});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            quweima = cursor.getString(cursor.getColumnIndex("quweima"));
                        }
                        cursor.close();
                    }

                    // A character with no row, or with an empty code, is written as "0310".
                    if (TextUtils.isEmpty(quweima)) quweima = "0310";
                    result.append(quweima);
                } catch (Exception e) {
                    // Any query error discards the codes built so far and returns only "0310" for
                    // the whole text.
                    return "0310";
                }
            }
        }

        // Trims whitespace only at the ends of the joined codes; spaces inside are kept.
        return result.toString().trim();
    }
}
