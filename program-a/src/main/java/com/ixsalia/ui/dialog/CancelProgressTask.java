package com.ixsalia.ui.dialog;

import android.app.Activity;

/**
 * Cancels the activity's progress dialog (its cancel listener runs), if it has one showing, and
 * forgets it.
 */
class CancelProgressTask implements Runnable {
    final Activity activity;

    CancelProgressTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialog2 dialog = ProgressDialog2.dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
