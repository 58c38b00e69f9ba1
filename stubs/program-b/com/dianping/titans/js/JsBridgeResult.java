// Stand-in for the web container's free-form JS-bridge result: named values put by the host, with
// the error code and message of a failed call.
package com.dianping.titans.js;

import com.dianping.titansmodel.TTResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeResult extends TTResult {
    public final JSONObject data = new JSONObject();

    public JsBridgeResult put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // A non-finite number cannot be put; the value is left out.
        }
        return this;
    }
}
