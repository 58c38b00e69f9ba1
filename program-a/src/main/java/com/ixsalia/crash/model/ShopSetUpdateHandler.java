package com.ixsalia.crash.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.main.PosControl;

import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import com.ixsalia.util.message.request.MessageRequestManager;

class ShopSetUpdateHandler implements MessageRequestManager.MessageCallback{
    final CrashApplication crashApplication;
    ShopSetUpdateHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(String what) {
        final String key = "SHOP_SET_UPDATE";
        return key.equals(what);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String ext1) {
        // The shop-setting request runs inside the lambda given to Schedulers.io().scheduleDirect, and the shop id is
        // read only when that lambda runs.
        Schedulers.io().scheduleDirect(()-> {
            PosControl.requestShopSetting(RootApplication.getIxsaliaPreferenceManager().getShopId());
        });
    }
}
