/*
 * Click handler that logs the tap through TrackViewHelper and then opens ChangeDnsActivity from
 * the login screen.
 */
package com.ixsalia.login.view;

import android.content.Intent;
import android.view.View;

import com.ixsalia.setting.dns.ChangeDnsActivity;
import com.ixsalia.track.util.TrackViewHelper;

class DnsSettingClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    DnsSettingClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before the new screen starts, so the tap is recorded even if starting it
        // fails.
        TrackViewHelper.trackViewOnClick(v);
        Intent changeDnsIntent = new Intent(loginActivity, ChangeDnsActivity.class);
        loginActivity.startActivity(changeDnsIntent);
    }
}
