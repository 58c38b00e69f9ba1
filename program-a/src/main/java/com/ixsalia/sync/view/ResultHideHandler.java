/*
 * Handler that, on any message, hides the Sync screen's result progress view if it is visible and
 * sets the progress text back to the mainmenu_synchronize_sync string.
 */
package com.ixsalia.sync.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.db.R;

class ResultHideHandler extends Handler {
    final Sync sync;

    ResultHideHandler(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (sync.progressResult.getVisibility() == View.VISIBLE) {
            sync.progressResult.setVisibility(View.GONE);
            sync.progressNum.setText(sync.getString(R.string.mainmenu_synchronize_sync));
        }
    }
}
