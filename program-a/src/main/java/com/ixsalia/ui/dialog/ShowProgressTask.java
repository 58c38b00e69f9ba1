package com.ixsalia.ui.dialog;

import android.app.Activity;

/**
 * Shows the activity's progress dialog, creating it on first use; a finishing activity gets none.
 */
class ShowProgressTask implements Runnable {
    final Activity activity;

    ShowProgressTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog2 dialog = ProgressDialog2.dialogs.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog2(activity);
            ProgressDialog2.dialogs.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
