/*
 * Gathers the values each outgoing request carries: user name, login password and shop id from the
 * preference manager, the channel id from a string resource, and fixed auth type and version
 * strings. getProperties builds a new immutable instance on every call, so a changed preference
 * shows up on the next call.
 */
package com.ixsalia.version.adapter;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;

public class AppProperties {
    public final String userName;
    public final String loginPassword;
    public final String authType;
    public final String appVersion;
    public final String shopId;
    public final String channelId;

    private AppProperties(String userName, String loginPassword, String authType, String appVersion, String shopId, String channelId) {
        this.userName = userName;
        this.loginPassword = loginPassword;
        this.authType = authType;
        this.appVersion = appVersion;
        this.shopId = shopId;
        this.channelId = channelId;
    }

    public static AppProperties getProperties() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        // Auth type is always "0" and app version always "1.0"; neither comes from stored
        // preferences.
        return new AppProperties(
                preferenceManager.getUserName(),
                preferenceManager.getLoginPassword(),
                "0",
                "1.0",
                preferenceManager.getShopId(),
                RootApplication.getApplication().getString(R.string.r_channelID));
    }
}
