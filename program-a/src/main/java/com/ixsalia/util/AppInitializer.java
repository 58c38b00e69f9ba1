package com.ixsalia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * Fills the process-wide GlobalConfig once the shop's settings are loaded (after login or the
 * first sync): the shop, the sign-in token and the app's version name.
 */
public class AppInitializer {

    public static void init(Context context) {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(context);
        GlobalConfig.INSTANCE.setNShopID(StringUtils.parseLong(manager.getShopId()));
        GlobalConfig.INSTANCE.setToken(manager.getToken());
        manager.close();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            GlobalConfig.INSTANCE.setVersionName(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
