package com.ixsalia.takeaway;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.industry.weiorder.ShopSyncThread;
import com.ixsalia.util.encrypt.CryptoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes in the takeaway orders pushed to this device and keeps the settings of the authorised
 * "tao" (淘点点) account: its access token, login nick and shop list.
 */
public class TakeOrderProcessor {
    private static final String PREFS_NAME = "tdd_settings";
    private static final String KEY_SETTINGS = "settings";

    private final Context context;

    public TakeOrderProcessor(Context context) {
        this.context = context;
    }

    /**
     * The stored account settings, or null when no account has been authorised.
     */
    public static HashMap<String, String> getSettings(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SETTINGS, null);
        if (json == null) {
            return null;
        }
        HashMap<String, String> settings = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                settings.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return settings;
    }

    public static void saveSettings(Context context, Map<String, String> settings) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (settings == null) {
            editor.remove(KEY_SETTINGS);
        } else {
            editor.putString(KEY_SETTINGS, new JSONObject(settings).toString());
        }
        editor.apply();
    }

    /**
     * Sends the authorised account's session and shops to the order service again, so the pushed
     * orders follow the current account.
     */
    public static void refresh(Context context) {
        if (getSettings(context) != null) {
            new ShopSyncThread(context).start();
        }
    }

    /**
     * The nick of the authorised account, or null when none is logged in.
     */
    public static String getLoginAccount(Context context) {
        HashMap<String, String> settings = getSettings(context);
        if (settings == null || !settings.containsKey("access_token")) {
            return null;
        }
        return settings.get("taobao_user_nick");
    }

    /**
     * The shop's credentials as the encoded "c" value of order requests; with withSession the
     * authorised account's access token is added.
     */
    public String getClientCode(Context context, boolean withSession) {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
        JSONObject params = new JSONObject();
        try {
            params.put("sName", preferenceManager.getUserName());
            params.put("sPwd", preferenceManager.getPassword());
            HashMap<String, String> settings = getSettings(context);
            if (withSession && settings != null) {
                params.put("sessionKey", settings.get("access_token"));
            }
            return CryptoUtil.INSTANCE.encode(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            preferenceManager.close();
        }
    }

    /**
     * orderList has the shape of an order query answer ({"orders":{key:[order…]}}). The stored
     * status lists are updated; with keepCopies each order is also kept in the TakeOrderStore, and
     * with notify the main screen is told to refresh its counts. False when no order was found.
     */
    public boolean handleOrders(JSONObject orderList, Context context, boolean keepCopies, boolean notify) {
        String json = orderList.toString();
        ArrayList<TakeOrderEntity> orders = new TakeOrderRepository(context).parseOrders(json);
        if (orders.isEmpty()) {
            return false;
        }
        TakeOutHelper.saveOrdersFromResponse(json);
        if (keepCopies) {
            TakeOrderStore store = new TakeOrderStore(context);
            for (TakeOrderEntity order : orders) {
                store.save(order);
            }
        }
        if (notify) {
            context.sendBroadcast(new Intent().setAction("MainTakeOutBroadReceiver"));
        }
        return true;
    }
}
