/*
 * Records cold-launch milestones through the Metrics library, but only in the main process and
 * only until the launch end has been marked. Each report method checks isMetricsEnabled and then
 * marks a named step. reportAppCreateEnd also stores the current time in coldStartTime, and
 * reportColdStartEnd uses it to skip marking the end when more than 10000 ms have passed. Once the
 * end is marked, the shared reported flag turns every later call into a no-op, so
 * reportAppCreateEnd must run before reportColdStartEnd for the end to be recorded.
 */
package com.sankuai.erp.base.service.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.ProcessUtils;

/**
 * 冷启动上报工具类
 */
public final class ColdLauncherUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true only after markLaunchEnd has run; from then on isMetricsEnabled returns false and
     * every report method returns early.
     */
    private static boolean reported;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "543b75ca77beda0b3186b853910b89c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "543b75ca77beda0b3186b853910b89c3", new Class[0], Void.TYPE);
        } else {
            reported = false;
        }
    }

    /**
     * Wall-clock milliseconds captured when application creation ends; it stays 0 until
     * reportAppCreateEnd runs.
     */
    private static long coldStartTime;

    public static void reportAppCreateStart() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "574ac7889e7dc8bf55efe35280f60a45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "574ac7889e7dc8bf55efe35280f60a45", new Class[0], Void.TYPE);
            return;
        }
        if (!isMetricsEnabled()) {
            return;
        }
        com.meituan.metrics.Metrics.getInstance().markLaunchStep("onAppCreateStart");
    }

    public static void reportAppCreateEnd() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a8e6629bc86b08e1ab449ebd5cfefa42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a8e6629bc86b08e1ab449ebd5cfefa42", new Class[0], Void.TYPE);
            return;
        }
        // The time is captured before the enabled check, so it is stored even in a non-main
        // process or after the end was already reported.
        coldStartTime = System.currentTimeMillis();
        if (!isMetricsEnabled()) {
            return;
        }
        com.meituan.metrics.Metrics.getInstance().markLaunchStep("onAppCreateEnd");
    }

    public static void reportSplashCreate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bb340a5b5e02756f50aca372dd96605f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bb340a5b5e02756f50aca372dd96605f", new Class[0], Void.TYPE);
            return;
        }
        if (!isMetricsEnabled()) {
            return;
        }
        com.meituan.metrics.Metrics.getInstance().markLaunchStep("onSplashCreate");
    }

    public static void reportSplashStart() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f05fd61fd47c5ab880dfc6e71b20f62d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f05fd61fd47c5ab880dfc6e71b20f62d", new Class[0], Void.TYPE);
            return;
        }
        if (!isMetricsEnabled()) {
            return;
        }
        com.meituan.metrics.Metrics.getInstance().markLaunchStep("onSplashStart");
    }

    public static void reportSplashResume() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "79d72851a2fbcca572e9f7c93a3a1753", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "79d72851a2fbcca572e9f7c93a3a1753", new Class[0], Void.TYPE);
            return;
        }
        if (!isMetricsEnabled()) {
            return;
        }
        com.meituan.metrics.Metrics.getInstance().markLaunchStep("onSplashResume");
    }

    public static void reportColdStartEnd() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ba9956b8083137d4b83e98766abcd082", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ba9956b8083137d4b83e98766abcd082", new Class[0], Void.TYPE);
            return;
        }
        if (!isMetricsEnabled()) {
            return;
        }
        // For example, if app creation ended at 1000 ms and this runs at 12500 ms, the span is
        // 11500, which exceeds 10000, so the end is not marked. If coldStartTime is still 0, the
        // span is the whole current time and the end is skipped.
        long timeSpan = (System.currentTimeMillis() - coldStartTime);
        if (timeSpan > 10000) {
            //如果过长，则不记录
            Logger.logInfo("ColdLauncherUtils", "\u8d85\u8fc7\u65f6\u95f4\u9608\u503c\uff1a" + timeSpan);
            // Returning here leaves reported false, so the step methods keep marking steps.
            return;
        }
        com.meituan.metrics.Metrics.getInstance().markLaunchEnd();
        reported = true;
    }

    private static boolean isMetricsEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2690e288d71615c7a6c33c9cfab8e34b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2690e288d71615c7a6c33c9cfab8e34b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The checks run in this order: already reported, then no application available, then not
        // the main process. Any one of them disables reporting.
        if (reported) {
            return false;
        }
        if (AppUtils.getApplication() == null) {
            return false;
        }
        if (!ProcessUtils.isMainProcess(AppUtils.getApplication())) {
            return false;
        }
        return true;
    }
}
