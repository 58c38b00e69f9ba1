package com.ixsalia.message.core.util;

import android.content.Context;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.toast.StringUtils;

/**
 * The logged-in account as the LAN link needs it: phone and password for a request, and the shop
 * id from which ConnectionHelper derives the server ports. Open, read, then close.
 */
public class PaymentInfo {
    private final IxsaliaPreferenceManager preferenceManager;

    public PaymentInfo(Context context) {
        preferenceManager = new IxsaliaPreferenceManager(context);
    }

    public String getPhone() {
        return preferenceManager.getPhone();
    }

    public String getPassword() {
        return preferenceManager.getPassword();
    }

    /**
     * The shop id, the key of ConnectionHelper.getServerPort and getSecondaryServerPort.
     */
    public long getServerConfig() {
        return StringUtils.INSTANCE.parseLong(preferenceManager.getShopId());
    }

    public void close() {
        preferenceManager.close();
    }
}
