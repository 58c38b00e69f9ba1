package com.ixsalia.meituan;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;

import java.util.HashMap;

/**
 * Requests to the Meituan takeaway service of the shop.
 */
public class MemberRankDao {

    /**
     * Cancels one Meituan group-purchase coupon of an order. The app knows no coupon-cancel
     * service, so no request is sent and null (a failed cancel) is returned; the caller then offers
     * the cash refund instead.
     */
    @androidx.annotation.Nullable
    public static HashMap<String, Object> cancelCoupon(String couponCode) {
        return null;
    }

    /**
     * The Meituan shops of the bound account, as the raw answer: "data" holds the shops, "error"
     * the failure. Null or empty when the request fails.
     */
    public static String fetchPhoneOrders(String token, Context context) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            param.put("token", token);
            return HttpUtil.sendRequest(ServerUrls.INSTANCE.getMeituanShopList(), context, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
