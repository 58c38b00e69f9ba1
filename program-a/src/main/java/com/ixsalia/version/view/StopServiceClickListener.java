/*
 * When clicked, broadcasts a request for the download service to close, then sends a message whose
 * what is 1 to the activity's showUpgradeStatusHandler.
 */
package com.ixsalia.version.view;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class StopServiceClickListener implements View.OnClickListener {
    final LegacyUpgradeAndEvaluate activity;

    StopServiceClickListener(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Ask the download service to close itself
        Intent mIntent = new Intent();
        mIntent.setAction("android.intent.action.CloseDownloadService");
        mIntent.putExtra("bCloseService", true);
        activity.sendBroadcast(mIntent);

        // The handler message goes out right after the broadcast, without waiting for any reply
        // from the service.
        Message message = new Message();
        message.what = 1;
        activity.showUpgradeStatusHandler.sendMessage(message);
    }
}
