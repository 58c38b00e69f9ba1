package com.ixsalia.pos.industry.weiorder;

import android.content.Context;

import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.db.tablemodel.ShopModel;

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
}
