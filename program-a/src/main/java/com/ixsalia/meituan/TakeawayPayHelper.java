package com.ixsalia.meituan;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;

import java.util.HashMap;

/**
 * The service fee (pay) state of the shop's takeaway platforms. The answer carries "result" and
 * "data", which holds "serverTime" and a "list" with one entry each for "meituan", "eleme" and
 * "jd".
 */
public class TakeawayPayHelper {

    /**
     * Asks the server for the platforms' fee info; the parsed answer, or null when the request or
     * its parsing fails.
     */
    public static HashMap<String, Object> queryPayInfo(Context context) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            param.put("version", "1");//接口版本号
            String response = HttpUtil.sendRequest(ServerUrls.INSTANCE.thirdPlatformFeeInfo(), context, param);
            if (!TextUtils.isEmpty(response)) {
                return JsonUtils.jsonToMap(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
