// Stand-in for the push SDK's token provider: the device's push token.
package com.dianping.base.push.pushservice;

import android.content.Context;

public final class PushTokenProvider {
    private PushTokenProvider() {
    }

    public static String getToken(Context context) {
        return DPPush.getToken(context);
    }
}
