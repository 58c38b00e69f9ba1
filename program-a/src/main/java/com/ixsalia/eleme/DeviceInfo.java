package com.ixsalia.eleme;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;

/**
 * The Eleme shops whose orders are pushed to this shop's devices.
 */
public class DeviceInfo {

    /**
     * Saves the comma-separated ids of the shops to push; true when the server answers with a true
     * "result".
     */
    public static boolean savePushShops(String shopIds, Context context) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            param.put("pushShops", shopIds);
            String response = HttpUtil.sendRequest(ServerUrls.INSTANCE.updateElemeShops(), context, param);
            if (!TextUtils.isEmpty(response)) {
                HashMap<String, Object> map = JsonUtils.jsonToMap(response);
                return map != null && map.containsKey("result")
                        && StringUtils.parseBooleanOrFalse(String.valueOf(map.get("result")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
