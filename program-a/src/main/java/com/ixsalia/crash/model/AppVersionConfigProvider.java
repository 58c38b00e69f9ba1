/*
 * Answers LQKVersion's questions about this build through LQKVersionInterface. Most answers are
 * fixed constants. The flavor comes from a string resource, and the server type comes from
 * hardwareParameter. isPosEdition is worked out again on each call from the live dual-screen state
 * and preferences.
 */
package com.ixsalia.crash.model;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.dualscreenadvert.utils.AdvertPreferences;
import com.ixsalia.pos.hardware.hardwareParameter;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.vip.R;

import java.util.HashMap;

class AppVersionConfigProvider implements LQKVersion.LQKVersionInterface {
    final CrashApplication crashApplication;

    AppVersionConfigProvider(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public String getBrandName() {
        return "lqk";
    }

    @Override
    public String getFlavor() {
        return crashApplication.getString(R.string.r_channelID);
    }

    @Override
    public int getVersionNumber() {
        return 1;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public boolean isCloudEnabled() {
        return true;
    }
    
    @Override
    public int getProjectType() {
        return 1;
    }

    @Override
    public HashMap<String, Class<?>> getProjectIntentMapping() {
        // A new HashMap is built on every call, so a caller can change it without affecting later
        // calls. Both keys lead to RetailProductList.
        HashMap<String, Class<?>> intentMapping = new HashMap<>();
        intentMapping.put("retailProductList", RetailProductList.class);
        intentMapping.put("productList", RetailProductList.class);
        return intentMapping;
    }

    @Override
    public int getServerType() {
        return hardwareParameter.getServerFlavor();
    }

    @Override
    public String getChannel() {
        return "9.862";
    }

    @Override
    public boolean isPosEdition() {
        // All three must hold: a second screen is connected, AdvertPreferences gives true for
        // playDualScreenAdvert, and this device is not set up as the advert screen. The && chain
        // stops at the first false, so the later lookups are skipped when no second screen is
        // connected.
        return DualScreenService.isSecondScreenConnected(RootApplication.getApplication()) &&
                AdvertPreferences.INSTANCE.getBoolean2("playDualScreenAdvert", true, true)
                && !RootApplication.getIxsaliaPreferenceManager().isAdvertScreen();
    }

    @Override
    public String getPlatform() {
        return "prod";
    }
}
