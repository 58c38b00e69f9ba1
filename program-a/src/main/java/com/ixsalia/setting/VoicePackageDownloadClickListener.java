/*
 * Opens the voice package download address, read from a string resource, in whatever app handles a
 * view intent, after recording the click.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixsalia.meituan.R;
import com.ixsalia.track.util.TrackViewHelper;

class VoicePackageDownloadClickListener implements View.OnClickListener {

    final VoiceBroadcastProductNameSettingActivity activity;

    VoicePackageDownloadClickListener(VoiceBroadcastProductNameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String url = activity.getString(R.string.download_link);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // The action string equals Intent.ACTION_VIEW.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
    }
}
