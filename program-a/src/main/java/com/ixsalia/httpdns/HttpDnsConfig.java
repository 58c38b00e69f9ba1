package com.ixsalia.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.pos.domain.DomainConfig;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host resolution for the server domains: refreshHosts resolves every host of
 * DomainConfig's pool in the background and keeps the addresses, getLocalizedName answers from
 * that cache. Resolution is skipped (degraded to the system's own lookups) while a proxy is set.
 */
public final class HttpDnsConfig {

    private static final Map<String, String> resolved = new ConcurrentHashMap<>();

    private HttpDnsConfig() {
    }

    /**
     * Behind a proxy the device's addresses can't be used directly, so every host degrades.
     */
    public static boolean shouldDegrade(Context context) {
        String host = System.getProperty("http.proxyHost");
        return !TextUtils.isEmpty(host);
    }

    /**
     * Resolves the current host pool again on a background thread; hosts that fail keep no entry.
     */
    public static void refreshHosts() {
        final List<String> hosts = new ArrayList<>(DomainConfig.INSTANCE.getHostList());
        resolved.clear();
        if (shouldDegrade(null)) {
            return;
        }
        new Thread(() -> {
            for (String host : hosts) {
                if (TextUtils.isEmpty(host)) {
                    continue;
                }
                try {
                    resolved.put(host, InetAddress.getByName(host).getHostAddress());
                } catch (Exception ignored) {
                    // unresolved hosts are looked up by the system when used
                }
            }
        }, "HttpDnsConfig").start();
    }

    /**
     * The resolved address of the given host, or the host itself when none is known.
     */
    public static String getLocalizedName(String host) {
        String ip = host == null ? null : resolved.get(host);
        return ip == null ? host : ip;
    }
}
