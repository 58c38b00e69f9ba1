package com.ixsalia.ui.dialog;

import android.app.Activity;

/**
 * Dismisses the activity's progress dialog, if it has one showing, and forgets it.
 */
class DismissProgressTask implements Runnable {
    final Activity activity;

    DismissProgressTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialog2 dialog = ProgressDialog2.dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
