/*
 * Background HTTP fetch of online orders. doInBackground turns the request map into a JSON object,
 * posts it encrypted to the URL in params[0], and pairs the response text with an optional second
 * parameter. onPostExecute then hands both strings to the OnlineOrderCallback on the UI thread.
 * Callers must pass at least the URL, and the callback must be non-null.
 */
package com.ixsalia.takeaway;

import android.os.AsyncTask;
import android.util.Pair;

import com.ixsalia.callback.OnlineOrderCallback;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFetchTask extends AsyncTask<String, Void, Pair<String, String>> {

    private OnlineOrderCallback callBack;
    private HashMap<String, String> map;
    private boolean cancelled = false;

    public OrderFetchTask(HashMap<String, String> map, OnlineOrderCallback callBack) {
        this.callBack = callBack;
        this.map = map;
    }

    @Override
    protected Pair<String, String> doInBackground(String... params) {
        AppLogger.INSTANCE.logObject("onClick", "doInBackground ");
        String url = params[0];
        // 将请求参数拼成 JSON
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        JSONObject mJsone = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> temp = iterator.next();
            // A null key would make put throw, so such entries are skipped; org.json leaves a key
            // out when its value is null.
            if (temp.getKey() != null) {
                try {
                    mJsone.put(temp.getKey(), temp.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String jsonResult = "";
        try {
            jsonResult = HttpRequestHelper.INSTANCE.postEncryptedText(mJsone.toString(), url, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the first element is an empty string rather than null. The second
            // element falls back to "" when only the URL was passed.
            return Pair.create("", params.length > 1 ? params[1] : "");
        }
        return Pair.create(jsonResult, params.length > 1 ? params[1] : "");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Pair<String, String> data) {
        callBack.onResult(data.first, data.second);
    }
}
