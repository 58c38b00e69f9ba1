/*
 * Acts as the source of the coupon check Observable. It posts the stored user name, password, shop
 * id and entered code as JSON to the discount verification URL and emits one pair. A negative
 * msg_no is emitted as the first value with 0 as the second. Otherwise the code is saved in
 * PosSettings and the message object's discount_amount and min_amount are emitted.
 */
package com.ixsalia.ui.container;

import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CouponVerifyOnSubscribe implements io.reactivex.ObservableOnSubscribe<Pair<Double, Double>> {
    final CouponCodeInputListener couponCodeInputListener;
    final String code;

    CouponVerifyOnSubscribe(CouponCodeInputListener couponCodeInputListener, String code) {
        this.couponCodeInputListener = couponCodeInputListener;
        this.code = code;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Pair<Double, Double>> emitter) throws Exception {
        final NetworkClient client = new NetworkClient();
        Map<String, String> map = new HashMap<>();
        map.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
        map.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
        map.put("auth_type", "0");
        map.put("version", "1.0");
        map.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        map.put("code", code);
        // This request runs on the io thread because CouponCodeInputListener subscribes with
        // Schedulers.io().
        String response = client.postForString(client.toJson(map), ServerUrls.INSTANCE.verifySmsDiscount(), 0);
        JSONObject resultJson = new JSONObject(response);
        // optDouble gives NaN when msg_no is missing or not numeric. Since NaN < 0 is false, such
        // a response takes the success branch.
        double msgNo = resultJson.optDouble("msg_no");
        if (msgNo < 0) {
            emitter.onNext(new Pair<Double, Double>(msgNo, 0d));
        } else {
            // The code is stored before the result reaches the UI, and only
            // ClearDiscountClickListener resets it to an empty string.
            PosSettings.getInstance().setCouponCode(code);
            JSONObject message = resultJson.optJSONObject("message");
            double amount = message.optDouble("discount_amount");
            double threshold = message.optDouble("min_amount");
            emitter.onNext(new Pair<>(amount, threshold));
        }
    }
}
