/*
 * Binds the login screen to the dual screen service. On connect it stores the service and its
 * presentation on the activity and sets a static start-screen background; on disconnect it clears
 * both references.
 */
package com.ixsalia.login.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.sapphire.R;

class DualScreenServiceConnection implements ServiceConnection {
    final LoginActivity loginActivity;

    DualScreenServiceConnection(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        loginActivity.dualScreenService = ((DualScreenService.DualScreenBinder) service).getService();
        loginActivity.presentation = loginActivity.dualScreenService.getPresentation();
        // Auto refresh and the logo are turned off so the secondary screen shows only the
        // background image set next.
        loginActivity.presentation.setAutoRefresh(false);
        loginActivity.presentation.setShowLogo(false);
        loginActivity.presentation.getBackgroundView().setImageDrawable(loginActivity.getResources().getDrawable(R.drawable.startscreen_bg_image));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        loginActivity.presentation = null;
        loginActivity.dualScreenService = null;
    }
}
