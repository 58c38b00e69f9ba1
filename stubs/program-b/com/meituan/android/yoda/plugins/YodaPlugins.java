// Stand-in for the verification SDK's plugin registry.
package com.meituan.android.yoda.plugins;

public final class YodaPlugins {
    private static final YodaPlugins INSTANCE = new YodaPlugins();
    private FingerprintPlugin fingerprintPlugin;
    private boolean ready;

    private YodaPlugins() {
    }

    public static YodaPlugins getInstance() {
        return INSTANCE;
    }

    public void registerFingerprintPlugin(FingerprintPlugin plugin) {
        fingerprintPlugin = plugin;
    }

    public FingerprintPlugin getFingerprintPlugin() {
        return fingerprintPlugin;
    }

    /** Ends the registration; the plugins are used from now on. */
    public void registerFinish() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
