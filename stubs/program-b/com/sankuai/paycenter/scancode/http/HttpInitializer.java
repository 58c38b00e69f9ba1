// Stand-in for the pay SDK's HttpInitializer: keeps the pay host and the user the requests are made for.
package com.sankuai.paycenter.scancode.http;

import android.content.Context;

import com.sankuai.paycenter.scancode.param.BaseConfigBean;

public final class HttpInitializer {
    private static volatile BaseConfigBean config;
    private static volatile Context appContext;

    private HttpInitializer() {
    }

    public static void init(Context context, BaseConfigBean configBean) {
        appContext = context == null ? null : context.getApplicationContext();
        config = configBean;
    }

    public static BaseConfigBean getConfig() {
        return config;
    }

    public static Context getContext() {
        return appContext;
    }
}
