package com.ixsalia.meituan;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;

import java.util.HashMap;

/**
 * Pulls the phone numbers of the shop's Meituan orders that could not be read.
 */
public class MeituanPhoneOrderClient {

    /**
     * The parsed answer ("msg_no", and "message" holding "phoneNumber"), or null when the request
     * or its parsing fails.
     */
    public static HashMap<String, Object> queryPhoneOrders(Context context) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            String response = HttpUtil.sendRequest(ServerUrls.INSTANCE.batchPullMeituanPhoneNumbers(), context, param);
            if (!TextUtils.isEmpty(response)) {
                return JsonUtils.jsonToMap(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
