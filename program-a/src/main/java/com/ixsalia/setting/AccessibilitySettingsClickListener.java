/*
 * Opens the system accessibility settings screen when this listener's view is tapped on the
 * product name broadcast screen, after recording the click for tracking.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AccessibilitySettingsClickListener implements View.OnClickListener {

    final VoiceBroadcastProductNameSettingActivity activity;

    AccessibilitySettingsClickListener(VoiceBroadcastProductNameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // The owning activity is the launching context, so the intent needs no new-task flag.
        activity.startActivity(intent);
    }
}
