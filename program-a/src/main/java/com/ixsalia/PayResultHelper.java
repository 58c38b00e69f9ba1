package com.ixsalia;

import android.content.Context;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.util.encrypt.CryptoUtil;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the shop's online-pay account (merchant id and token, saved by the callbacks) and
 * signs the parameters of a pay request.
 */
public final class PayResultHelper {

    /**
     * Told whether the account's merchant id and token were saved.
     */
    public interface PayAccountCallback {
        void success();

        void onFailure();
    }

    private PayResultHelper() {
    }

    /**
     * Asks for the merchant account of the shop ({"data": {"merchantId", "token", "authRefund"}}).
     */
    public static void register(Context context, PayAccountCallback callback) {
        HttpRequestHelper.INSTANCE.postMapAsync(shopParams(context), DomainConfig.INSTANCE.getWalletUrl() + "merchant/info",
                new MerchantInfoCallback(callback));
    }

    /**
     * Asks for the branch account of the shop in wallet-callback mode ({"ret": 200, "data":
     * {"branch_id", "token", "can_refund"}}).
     */
    public static void registerWallet(Context context, PayAccountCallback callback) {
        HttpRequestHelper.INSTANCE.postMapAsync(shopParams(context), DomainConfig.INSTANCE.getWalletUrl() + "branch/info",
                new BranchInfoCallback(callback));
    }

    /**
     * Adds "time" (seconds) and "sign" (the code's own request signature over time and shop) to
     * the parameters and returns them.
     */
    public static Map<String, String> appendSign(Map<String, String> params) {
        long time = System.currentTimeMillis() / 1000;
        String shopId = params.get("shop_id");
        params.put("time", String.valueOf(time));
        params.put("sign", CryptoUtil.INSTANCE.encrypt(time, (int) StringUtils.parseLong(shopId)));
        return params;
    }

    private static Map<String, String> shopParams(Context context) {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("shop_id", preferenceManager.getShopId());
        preferenceManager.close();
        return appendSign(params);
    }
}
