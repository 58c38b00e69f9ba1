package com.ixsalia.pay.recharge;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.pay.request.recharge.RechargeInfo;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;

/**
 * Sends a member's balance change (recharge, consumption, refund) to the server, which texts the
 * member. The reply is JSON with a boolean "result".
 */
public class RechargeApi {
    private final Context context;

    public RechargeApi(Context context) {
        this.context = context;
    }

    /**
     * Returns the server's reply, or null when there is none.
     */
    public String submit(Context context, RechargeInfo info) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        put(params, "phone", info.phone);
        put(params, "charge_amount", info.chargeAmount);
        put(params, "balance", info.balance);
        put(params, "recharge_type", info.rechargeType);
        put(params, "account_status", info.accountStatus);
        put(params, "remark", info.remark);
        try {
            String reply = HttpRequestHelper.INSTANCE.postMapForString(params, ServerUrls.INSTANCE.sendMessageBySms());
            return StringUtils.isNull(reply) ? null : reply;
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            return null;
        }
    }

    private static void put(HashMap<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
