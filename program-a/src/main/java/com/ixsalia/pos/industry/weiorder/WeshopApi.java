package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.entity.WeshopInfoSettings;
import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.db.model.ShopModelBase;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.ShopModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shop's online store (weshop) as this till knows it: the settings saved with the shop's data.
 */
public final class WeshopApi {

    private static volatile WeshopApi instance;

    private final Context context;

    private WeshopApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeshopApi getInstance(Context context) {
        if (instance == null) {
            synchronized (WeshopApi.class) {
                if (instance == null) {
                    instance = new WeshopApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * The saved weshop settings; the defaults when none were saved.
     */
    public WeshopSettings getWeshopSettings() {
        ShopModel shopModel = new ShopModel(context);
        WeshopSettings settings = shopModel.getSavedWeshopSettings();
        shopModel.close();
        return settings != null ? settings : new WeshopSettings();
    }

    /**
     * The saved shop information of the online store (name, address, open state); null when none
     * is saved.
     */
    public com.ixsalia.db.entity.WeshopInfoSettings getWeshopInfoSettings() {
        ShopModel shopModel = new ShopModel(context);
        com.ixsalia.db.entity.WeshopInfoSettings settings = shopModel.getWeshopInfoSettings();
        shopModel.close();
        return settings;
    }

    /**
     * Saves the shop information (name, address, contact and the online store's JSON).
     */
    public boolean saveShopInfo(WeshopInfoSettings settings) {
        ShopModel shopModel = new ShopModel(context);
        boolean result = shopModel.saveWeshopInfoSettings(settings);
        shopModel.close();
        return result;
    }

    /**
     * Saves the online store's own switch, which follows the shop's open state.
     */
    public boolean saveShopSettings(WeshopInfoSettings settings) {
        WeshopSettings weshopSettings = getWeshopSettings();
        weshopSettings.setEnabled(settings.getOpenShop());
        ShopModel shopModel = new ShopModel(context);
        boolean result = shopModel.saveWeshopSettings(weshopSettings, false);
        shopModel.close();
        return result;
    }

    /**
     * The online store's payment and marketing settings, kept under "weshopPayment" in the shop's
     * settings JSON; the defaults when none were saved, null when the shop row can't be read.
     */
    public WeshopPaymentSettings getPaymentSettings() {
        JSONObject json = readSettingsJson();
        if (json == null) {
            return null;
        }
        JSONObject saved = json.optJSONObject("weshopPayment");
        return WeshopPaymentSettings.fromJson(getShopId(), saved != null ? saved : new JSONObject());
    }

    public boolean save(WeshopPaymentSettings settings) {
        return saveSettingsJson("weshopPayment", settings.toJson());
    }

    /**
     * Stores the coupon list with the payment settings; "success" when it is stored.
     */
    public String uploadCoupons(ArrayList<WeshopCoupon> coupons) {
        WeshopPaymentSettings settings = getPaymentSettings();
        if (settings == null) {
            return null;
        }
        settings.setCoupons(coupons);
        return save(settings) ? "success" : null;
    }

    /**
     * The order payment settings (scan-code orders), kept under "orderPayment" in the shop's
     * settings JSON; the defaults when none were saved, null when the shop row can't be read.
     */
    public PaySettings getOrderSettings() {
        JSONObject json = readSettingsJson();
        if (json == null) {
            return null;
        }
        JSONObject saved = json.optJSONObject("orderPayment");
        PaySettings settings = new PaySettings(getShopId());
        if (saved != null) {
            settings.setSyncEnabled(saved.optBoolean("syncEnabled", settings.isSyncEnabled()));
            settings.setAlipayEnabled(saved.optBoolean("alipayEnabled", settings.isAlipayEnabled()));
            settings.setWechatPay(saved.optBoolean("wechatPay", settings.getWechatPay()));
            settings.setDiscount(saved.optDouble("discount", settings.getDiscount()));
            settings.setTddEnabled(saved.optBoolean("tddEnabled", settings.isTddEnabled()));
            settings.setAutoAccept(saved.optBoolean("autoAccept", settings.isAutoAccept()));
            settings.setAlipayAccount(saved.optString("alipayAccount", settings.getAlipayAccount()));
            settings.setWechatAccount(saved.optString("wechatAccount", settings.getWechatAccount()));
            settings.setNotifyEnabled(saved.optBoolean("notifyEnabled", settings.isNotifyEnabled()));
            settings.setLqkWechatAccount(saved.optBoolean("lqkWechatAccount", settings.isLqkWechatAccount()));
        }
        return settings;
    }

    public boolean save(PaySettings settings) {
        try {
            JSONObject json = new JSONObject();
            json.put("syncEnabled", settings.isSyncEnabled());
            json.put("alipayEnabled", settings.isAlipayEnabled());
            json.put("wechatPay", settings.getWechatPay());
            json.put("discount", settings.getDiscount());
            json.put("tddEnabled", settings.isTddEnabled());
            json.put("autoAccept", settings.isAutoAccept());
            json.put("alipayAccount", settings.getAlipayAccount());
            json.put("wechatAccount", settings.getWechatAccount());
            json.put("notifyEnabled", settings.isNotifyEnabled());
            json.put("lqkWechatAccount", settings.isLqkWechatAccount());
            return saveSettingsJson("orderPayment", json);
        } catch (JSONException e) {
            return false;
        }
    }

    private String getShopId() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
        String shopId = preferenceManager.getShopId();
        preferenceManager.close();
        return shopId;
    }

    /**
     * The shop's settings JSON (an empty object when none is stored); null when the shop has no
     * row or the stored text is not JSON.
     */
    private JSONObject readSettingsJson() {
        ShopModelBase shopModelBase = new ShopModelBase(context);
        try (Cursor cursor = shopModelBase.queryWeshopSettings()) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String jsonStr = cursor.getString(cursor.getColumnIndex("weshopJson"));
            return TextUtils.isEmpty(jsonStr) ? new JSONObject() : new JSONObject(jsonStr);
        } catch (JSONException e) {
            return null;
        } finally {
            shopModelBase.close();
        }
    }

    /**
     * Puts value under key in the shop's settings JSON; the other keys stay.
     */
    private boolean saveSettingsJson(String key, JSONObject value) {
        JSONObject json = readSettingsJson();
        if (json == null) {
            return false;
        }
        ShopModelBase shopModelBase = new ShopModelBase(context);
        try {
            json.put(key, value);
            shopModelBase.putValue("sSpareField1", json.toString());
            shopModelBase.setWhere("_id = ?", new String[]{getShopId()});
            return shopModelBase.update();
        } catch (JSONException e) {
            return false;
        } finally {
            shopModelBase.close();
        }
    }
}
