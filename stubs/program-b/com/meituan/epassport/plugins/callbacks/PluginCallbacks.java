// Stand-in for the sign-in SDK's plugin registry: the delegate the SDK's dialogs call for
// "forgot account" and "forgot account and password".
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

public final class PluginCallbacks {
    private static final PluginCallbacks INSTANCE = new PluginCallbacks();
    private volatile Delegate delegate = new Delegate();

    private PluginCallbacks() {
    }

    public static PluginCallbacks getInstance() {
        return INSTANCE;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate == null ? new Delegate() : delegate;
    }

    public static class Delegate {
        public void onForgetAccount(FragmentActivity activity) {
        }

        public void onForgetAccountAndPassword(FragmentActivity activity) {
        }
    }
}
