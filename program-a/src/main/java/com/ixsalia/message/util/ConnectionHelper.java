/*
 * Turns a shop id into a primary port and the port just above it, registers receivers for the
 * "method" + id actions that MessageSender broadcasts, and wraps CryptoUtil encoding and the
 * running-service lookup so that failures fall back to plain values.
 */
package com.ixsalia.message.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ixsalia.util.encrypt.CryptoUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;

/**
 * Server port, broadcast receiver, text encoding and running-service
 * helpers.
 */
public class ConnectionHelper {

    /**
     * One above the primary port, e.g. 45432 gives 45433.
     */
    public static int getSecondaryServerPort(long shopId) {
        return getServerPort(shopId) + 1;
    }

    /**
     * The port is "4" followed by the last four digits of the shop id in
     * reverse order, padded with "0" for shorter ids.
     */
    public static int getServerPort(long shopId) {
        // Default returned when the key cannot be parsed, e.g. a short negative id such as -5
        // builds "45-00".
        int port = 15038;
        try {
            String key = "4";
            String shopIdStr = String.valueOf(shopId);
            final int shopNoLength = shopIdStr.length();
            // Walks the last four positions from the end: 12345 gives "45432" and 12 gives
            // "42100", so a parsed port always has five digits starting with 4.
            for (int i = shopNoLength - 1; i >= shopNoLength - 4; i--) {
                key += (i >= 0) ? shopIdStr.charAt(i) : "0";
            }
            port = Integer.parseInt(key);
        } catch (Exception e) {
            System.out.println(e);
        }
        AppLogger.INSTANCE.info("getServerPortByShopID", String.valueOf(port));
        return port;
    }

    public static void registerMethodReceiver(Context context,
                                              BroadcastReceiver receiver,
                                              int methodId) {
        IntentFilter filter = new IntentFilter();
        // The action name must match the one MessageSender broadcasts, or this receiver never gets
        // those results.
        if (!filter.hasAction("method" + methodId)) {
            filter.addAction("method" + methodId);
            context.registerReceiver(receiver, filter);
        }
    }

    public static String encodeText(String text) {
        try {
            // Any encoding failure returns the input text unchanged.
            return CryptoUtil.INSTANCE.encode(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are checked, and the match is on the exact class
        // name.
        ArrayList<ActivityManager.RunningServiceInfo> services =
                (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(30);
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
