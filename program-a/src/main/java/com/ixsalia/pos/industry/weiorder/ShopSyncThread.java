/*
 * Uploads the shop's identifiers on a background thread. It reads the client and shop ids from
 * preferences, takes the access token and shop list from the takeaway settings when those exist,
 * posts all four as a form map to the push upload URL and logs the response. Nothing is sent when
 * no client id is stored.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.takeaway.TakeOrderProcessor;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 上传全部店信息
 */
public class ShopSyncThread extends Thread {
    private Context context;

    public ShopSyncThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(context.getApplicationContext());
        String clientId = ixsaliaPreferenceManager.getClientId();
        // The preference manager is closed on this early return as well as on the normal path, so
        // it is released either way.
        if (clientId == null) {
            ixsaliaPreferenceManager.close();
            return;
        }
        String shopId = ixsaliaPreferenceManager.getShopId();
        ixsaliaPreferenceManager.close();
        String sessionKey = null;
        String extra = null;
        // When there are no takeaway settings, sessionKey and extra stay null and still go into
        // the map as null values.
        if (TakeOrderProcessor.getSettings(context) != null) {
            sessionKey = TakeOrderProcessor.getSettings(context).get("access_token");
            extra = TddSetting.getShopLists(context).toString();
        }

        TddSetting.getShopInfoList(context);
        AppLogger.INSTANCE.info("arrTDDInfo", "tddShopIds:" + extra);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("clientId", clientId);
        dataMap.put("shopId", shopId);
        dataMap.put("sessionKey", sessionKey);
        dataMap.put("tddShopIds", extra);
        String pushUpload = ServerUrls.INSTANCE.pushUpload();
        // The request is made from run, so it blocks this thread and not the one that started it.
        String result = HttpUtil.request(pushUpload, context, dataMap);
        AppLogger.INSTANCE.logObject("result", result);
        try {
            String lqkTdOrderIds = SyncConfig.lqkTdOrderIds;
            String lqkOrderProductIds = SyncConfig.getLqkOrderProductIds();
            List<String> lqkTdOrderIdList = Arrays.asList(lqkTdOrderIds.split(","));
            List<String> lqkOrderProductIdList = Arrays.asList(lqkOrderProductIds.split(","));
            List<String> uploadIds = new ArrayList<String>(lqkTdOrderIdList);
            uploadIds.addAll(lqkOrderProductIdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
