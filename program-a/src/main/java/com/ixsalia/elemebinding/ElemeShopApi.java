/*
 * Makes blocking HTTP calls to the server's Eleme endpoints, so callers must run them off the main
 * thread, as the presenter's AsyncTask does. Each method builds a form-parameter map from stored
 * preferences and sends it through HttpUtil to a ServerUrls endpoint. The JSON reply is turned
 * into a map. Any exception is printed and turns into a null return.
 */
package com.ixsalia.elemebinding;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;

import java.util.HashMap;

public class ElemeShopApi {
    /**
     * 获取当前商户的饿了么授权状态
     *
     * @param context 应用上下文
     * @return 商户的门店状态
     */
    public static HashMap<String, Object> fetchElemeShopInfo(Context context) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // A new manager is opened for this call and closed once the values are read, before
            // the request goes out.
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
            String loginUsername = preferenceManager.getLoginUsername();
            String loginPassword = preferenceManager.getLoginPassword();
            String openID = preferenceManager.getShopId();
            preferenceManager.close();
            param.put("user_name", loginUsername);
            param.put("password", loginPassword);
            param.put("auth_type", "0");
            param.put("shop_id", openID);
            // Fixed interface version sent with every authorization query.
            param.put("version", "1");//接口版本号
            String ebShopResponse = HttpUtil.sendRequest(ServerUrls.INSTANCE.ebAuth(), context, param);
            // An empty or null reply falls through to return null, which the presenter treats as a
            // failed fetch.
            if (!TextUtils.isEmpty(ebShopResponse)) {
                HashMap<String, Object> map = JsonUtils.jsonToMap(ebShopResponse);
                return map != null ? map : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the shop id and the given status to the status-change endpoint. It uses the
     * application-wide preference manager, and any parse result, including null, is returned as
     * is.
     */
    public static HashMap<String, Object> fetchShopByStatus(String status, Context context) {
        try {
            HashMap<String, String> param = new HashMap<>();
            IxsaliaPreferenceManager preferenceManager = RootApplication.getIxsaliaPreferenceManager();
            String shopID = preferenceManager.getShopId();
            preferenceManager.close();
            param.put("shop_id", shopID);
            param.put("status", status);
            return JsonUtils.jsonToMap(HttpUtil.sendRequest(ServerUrls.INSTANCE.changeEbStatus(), context, param));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
