/*
 * Reports whether the device has an active network that the connectivity service marks as
 * available; a missing connectivity service or no active network both yield false.
 */
package com.sankuai.erp.permission.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public final class NetworkUtils {

    /**
     * 是否有可用的网络
     *
     * @param context context
     * @return 是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }
}
