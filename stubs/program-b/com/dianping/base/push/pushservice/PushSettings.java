// Stand-in for the push SDK's settings: the package its broadcasts go to.
package com.dianping.base.push.pushservice;

public final class PushSettings {
    public static String appPackageName;

    private PushSettings() {
    }
}
