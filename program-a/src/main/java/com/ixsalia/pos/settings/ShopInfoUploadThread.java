/*
 * Sends the locally stored shop info to the server on its own thread. It first posts the name and
 * joined address to updateShop. Then, only when the device is online and is_ShowingIndustry is
 * false, it sends the full record as JSON to settingShop. A failure toast is posted to the main
 * thread if that reply is empty or parses to empty text; a usable reply shows nothing.
 */
package com.ixsalia.pos.settings;

import android.text.TextUtils;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.R;

import java.util.HashMap;

import org.json.JSONObject;

class ShopInfoUploadThread extends Thread {
    final ShopInfoSyncer syncer;

    ShopInfoUploadThread(ShopInfoSyncer shopInfoSyncer) {
        this.syncer = shopInfoSyncer;
    }

    @Override
    public void run() {
        ShopModel.ShopInfo2 si = new ShopModel(this.syncer.mContext).getShopInfo();
        // With no local shop record, nothing is sent at all.
        if (si != null) {
            HashMap<String, String> m = new HashMap<>();
            m.put("id", "" + si._id);
            m.put("name", si.shopName);
            // The address parts are joined with no separator: province "P", city "C", district "D"
            // and address "1 Road" give "PCD1 Road".
            m.put("address", si.province + si.city + si.district + si.shopAddress);
            HttpUtil.post(ServerUrls.INSTANCE.updateShop(), this.syncer.mContext, m);
            if (NetworkUtil.isNetworkConnected(this.syncer.mContext) && !this.syncer.mContext.getResources().getBoolean(R.bool.is_ShowingIndustry)) {
                JSONObject r = new JSONObject();
                IxsaliaPreferenceManager pre = new IxsaliaPreferenceManager(this.syncer.mContext);
                String shopId = pre.getShopId();
                HashMap<String, String> s = new HashMap();
                // A failing put is swallowed, so the keys after it are left out and the request is
                // still sent with whatever was added.
                try {
                    r.put("shop_name", si.shopName);
                    r.put("cursine", si.shopIndustrys);
                    r.put("country", si.province);
                    r.put("shop_type", si.shopType);
                    r.put("city", si.city);
                    r.put("area", si.district);
                    r.put("address", si.shopAddress);
                } catch (Exception e) {
                }
                String response = NetworkUtil.sendRequest(pre, shopId, s, ServerUrls.INSTANCE.settingShop(), r, this.syncer.mContext);
                if (TextUtils.isEmpty(response)) {
                    ThreadUtils.runInMainThread(new SaveFailToastFallbackRunnable(this));
                } else if (TextUtils.isEmpty(JsonUtils.parseResponse(response, this.syncer.mContext))) {
                    ThreadUtils.runInMainThread(new SaveFailToastRunnable(this));
                }
            }
        }
    }
}
