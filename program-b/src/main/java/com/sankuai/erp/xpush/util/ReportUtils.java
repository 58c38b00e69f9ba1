/*
 * Reports receipt of a push message to the statistics SDK. reportReceive builds three maps,
 * serialises the innermost data map to a JSON string stored under custom's data key, then
 * serialises custom into params, so the payload nests JSON as strings two levels deep. The event
 * is written on a channel chosen by debug mode.
 */
package com.sankuai.erp.xpush.util;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报工具类
 */
public final class ReportUtils {

    /***
     * 收到消息上报
     *
     * @param messageId    messageId
     * @param messageBody  消息总体数据
     * @param businessType 业务类型
     * @param tunnelType   推送通道类型
     */
    public static void reportReceive(String messageId, String messageBody, String businessType, IPushTunnel.TunnelType tunnelType) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            HashMap<String, Object> custom = new HashMap<>();
            HashMap<String, Object> data = new HashMap<>();

            params.put("poi_id", XPushManager.getInstance().getConfig().getApiConfig().getPoiId());
            // The unique key joins message id and device id with no separator, e.g. "m1" and "d7"
            // give "m1d7".
            custom.put("unique_key", messageId + XPushManager.getInstance().getConfig().getApiConfig().getDeviceId());
            custom.put("action_type", "DATA_PUSH");
            custom.put("tenant_id", XPushManager.getInstance().getConfig().getApiConfig().getTenantId());
            custom.put("poi_id", XPushManager.getInstance().getConfig().getApiConfig().getPoiId());
            custom.put("acct_id", XPushManager.getInstance().getConfig().getApiConfig().getAcctId());
            custom.put("action", "APP_RECV");
            custom.put("message", messageBody);
            data.put("unique_id", messageId);
            data.put("code", 0);
            data.put("device_uuid", XPushManager.getInstance().getConfig().getApiConfig().getDeviceId());
            data.put("token", com.dianping.base.push.pushservice.DPPush.getToken(AppUtils.getApplication()));
            data.put("business_type", businessType);
            data.put("application_name", XPushManager.getInstance().getTunnel(tunnelType).getAppId());
            data.put("push_platform", tunnelType.getPushPlatform());
            custom.put("data", toJson(data));
            params.put("custom", toJson(custom));
            // Each call passes a new random UUID as the event id.
            getChannel().writeModelClick(UUID.randomUUID().toString(), "b_hrdh58xx", params, "c_9rli6h97");
        } catch (Exception e) {
            // Any exception from the config lookups, the tunnel lookup, the token fetch or the
            // write is caught and logged at debug level, so reporting never throws to the caller.
            ELog.debug(e.getMessage());
        }
    }


    /***
     * 转换json
     *
     * @param params param
     * @return json
     */
    public static String toJson(HashMap<String, Object> params) {
        // A JSONException leaves the result as the empty string, so a failed conversion returns
        // that rather than partial JSON.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());

            }
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取 channel 来源
     */
    private static Channel getChannel() {
        // Debug mode writes to a separately named statistics channel; otherwise the default
        // channel is used.
        return XPushManager.getInstance().getConfig().getApiConfig().isDebugMode() ?
                Statistics.getChannel("techportal") : Statistics.getChannel();
    }

}
