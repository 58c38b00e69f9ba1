package com.ixsalia.login.view;

import android.os.Handler;

/**
 * Handler of the login screen's data download; its pending messages are dropped when the screen
 * goes away.
 */
class MergeDataResultHandler extends Handler {
    final LoginActivity loginActivity;

    MergeDataResultHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
