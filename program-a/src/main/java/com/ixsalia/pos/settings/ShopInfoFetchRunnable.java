/*
 * Fetches the shop record from the server on a background thread and reports the result to a
 * Handler through the syncer's message. On success what is 1, arg1 holds the shop id and obj holds
 * the JSON text. A failed request, failed parse or blank shop name gives what 2.
 */
package com.ixsalia.pos.settings;

import android.os.Handler;
import android.text.TextUtils;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.R;
import com.ixsalia.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

class ShopInfoFetchRunnable implements Runnable {
    final Handler handler;
    final ShopInfoSyncer syncer;

    ShopInfoFetchRunnable(ShopInfoSyncer shopInfoSyncer, Handler handler) {
        this.syncer = shopInfoSyncer;
        this.handler = handler;
    }

    @Override
    public void run() {
        IxsaliaPreferenceManager pre = new IxsaliaPreferenceManager(this.syncer.mContext);
        String shopId = pre.getShopId();
        try {
            HashMap<String, String> s = new HashMap();
            s.put("shopid", shopId);
            // When is_ShowingIndustry is true no request is made, and the message goes out with
            // what still at its starting value.
            if (!this.syncer.mContext.getResources().getBoolean(R.bool.is_ShowingIndustry)) {
                JSONObject jo = new JSONObject();
                String response = NetworkUtil.sendRequest(pre, shopId, s, ServerUrls.INSTANCE.gettingShop(), jo, this.syncer.mContext);
                if (TextUtils.isEmpty(response)) {
                    this.syncer.msg.what = 2;
                } else {
                    response = JsonUtils.parseResponse(response, this.syncer.mContext);
                    // If parsing yields empty text, what is likewise left unchanged.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (StringUtils.isNull(json.getString("shop_name"))) {
                                this.syncer.msg.what = 2;
                            } else {
                                this.syncer.msg.what = 1;
                                // A shop id that is not a decimal integer makes parseInt throw,
                                // and the catch below turns that into what 2.
                                this.syncer.msg.arg1 = Integer.parseInt(shopId);
                                this.syncer.msg.obj = json.toString();
                            }
                        } catch (Exception e) {
                            this.syncer.msg.what = 2;
                        }
                    }
                }
            }
        } catch (Exception e2) {
            this.syncer.msg.what = 2;
        }
        // The send sits outside the try, so each handled outcome, including caught failures,
        // produces exactly one message.
        this.handler.sendMessage(this.syncer.msg);
    }
}
