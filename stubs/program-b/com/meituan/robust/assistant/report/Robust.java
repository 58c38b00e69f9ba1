// Stand-in for the hot-fix library's start-up (com.meituan.robust). No patch server exists here,
// so it keeps the provider and loads no patch: every changeQuickRedirect stays null.
package com.meituan.robust.assistant.report;

import android.app.Application;

public final class Robust {
    private static RobustParamsProvider provider;

    private Robust() {
    }

    public static void init(Application application, RobustParamsProvider paramsProvider) {
        provider = paramsProvider;
    }
}
