package com.ixsalia.product;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The stock-in/out list that is being entered on the cash screen, kept across restarts: one map
 * of text values per line (sOrderNo, mMode, nProductID, sBarcode, sProductName, nProductQty,
 * fStockPrice, supplierId, …), stored per shop as a JSON array.
 */
public class StockCache {

    private static final String PREFERENCES = "stock_cache";
    private static final String KEY = "stock_list_";

    private static SharedPreferences preferences() {
        return RootApplication.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String key() {
        return KEY + RootApplication.getIxsaliaPreferenceManager().getShopId();
    }

    /** The saved lines, in the order they were saved; empty when nothing is saved. */
    public static ArrayList<HashMap<String, String>> getStockList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        String text = preferences().getString(key(), "");
        if (text == null || text.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    map.put(name, item.optString(name));
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Replaces the saved lines; an empty list clears them. */
    public static void saveStockList(ArrayList<HashMap<String, String>> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (HashMap<String, String> map : list) {
                JSONObject item = new JSONObject();
                try {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        item.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(item);
            }
        }
        preferences().edit().putString(key(), array.length() == 0 ? "" : array.toString()).apply();
    }
}
