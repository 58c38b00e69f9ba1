package com.ixsalia.upload.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds sales that are still waiting for upload (order lines of T_PRODUCTDOC with
 * nIsUpdated = 0) and that were not reported before. Each report ends at the highest row seen;
 * once it is handled, only newer rows are reported again.
 */
public class MissedRecordHelper {

    private static final String PREFERENCES = "missed_record";
    private static final String KEY = "handled_rowid_";

    private static SharedPreferences preferences() {
        return RootApplication.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The pending records as JSON (shop id, count and the order numbers under "orders"), empty
     * when none wait; second is the highest row id of the report, to pass to
     * {@link #markRecordHandled}.
     */
    public static Pair<JSONObject, String> queryMissedRecords() throws JSONException {
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        long handled = preferences().getLong(KEY + shopId, 0L);
        SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        JSONObject result = new JSONObject();
        JSONArray orders = new JSONArray();
        long maxRow = handled;
        int count = 0;
        Cursor cursor = db.rawQuery("select sOrderNo, max(rowid) from T_PRODUCTDOC where nShopID = ? and nIsUpdated = 0 and rowid > ?"
                + " group by sOrderNo", new String[]{shopId, String.valueOf(handled)});
        try {
            while (cursor.moveToNext()) {
                orders.put(cursor.getString(0));
                maxRow = Math.max(maxRow, cursor.getLong(1));
                count++;
            }
        } finally {
            cursor.close();
        }
        if (count > 0) {
            result.put("shopId", shopId);
            result.put("count", count);
            result.put("orders", orders);
        }
        return new Pair<>(result, String.valueOf(maxRow));
    }

    /** Marks the records up to the given row id (from {@link #queryMissedRecords}) as reported. */
    public static void markRecordHandled(String rowId, String shopId) {
        long value;
        try {
            value = Long.parseLong(rowId);
        } catch (NumberFormatException e) {
            return;
        }
        preferences().edit().putLong(KEY + shopId, value).apply();
    }
}
