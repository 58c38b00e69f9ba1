package com.ixsalia.db.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * The login state kept in the shared settings, for screens that only ask who is logged in.
 */
public class UserPreferenceManager extends IxsaliaPreferenceManager {

    public UserPreferenceManager(Context context) {
        super(context);
    }

    /**
     * A user is logged in once the login has stored the user id and loaded the account data.
     */
    public boolean isLoggedIn() {
        return isLoginDataLoaded() && !TextUtils.isEmpty(getUserId());
    }
}
