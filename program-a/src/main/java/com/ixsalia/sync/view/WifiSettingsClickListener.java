/*
 * Click handler that records the click and then opens the system Wi-Fi settings screen, using the
 * Sync instance as the launching context.
 */
package com.ixsalia.sync.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WifiSettingsClickListener implements View.OnClickListener{
    final Sync sync;

    WifiSettingsClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        sync.startActivity(new Intent(new Intent(Settings.ACTION_WIFI_SETTINGS)));
    }
}
