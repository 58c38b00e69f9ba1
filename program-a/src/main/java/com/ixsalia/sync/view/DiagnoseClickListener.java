/*
 * Click handler that records the click through TrackViewHelper and then opens
 * NetworkDiagnoseActivity, using the Sync instance it holds as the launching context.
 */
package com.ixsalia.sync.view;

import android.content.Intent;
import android.view.View;

import com.ixsalia.network.diagnose.NetworkDiagnoseActivity;
import com.ixsalia.track.util.TrackViewHelper;

class DiagnoseClickListener implements View.OnClickListener {
    final Sync sync;

    DiagnoseClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        sync.startActivity(new Intent(sync, NetworkDiagnoseActivity.class));
    }
}
