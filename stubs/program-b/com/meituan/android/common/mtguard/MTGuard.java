// Stand-in for the device-security SDK. Its risk identification is the maker's and can't be had:
// this plain stand-in has no identification data (userIdentification() returns null, which the
// callers treat as "no siua header").
package com.meituan.android.common.mtguard;

import android.content.Context;

public final class MTGuard {
    private static volatile Context context;

    private MTGuard() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static byte[] userIdentification() {
        return null;
    }
}
