/*
 * Answers the settings activity's unsaved-changes dialog. Confirm saves the given fragment, while
 * cancel skips saving and moves to the target.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

class SettingsDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopSettingsActivity activity;
    final SaveableFragment fragment;
    final int targetFragment;

    SettingsDialogListener(final WeshopSettingsActivity activity, final SaveableFragment fragment, final int targetFragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.targetFragment = targetFragment;
    }

    @Override
    public void onConfirm() {
        fragment.save();
    }

    @Override
    public void onCancel() {
        // A positive target replaces the page with that fragment, -1 closes the activity, and 0 or
        // any other negative value is only logged.
        if (targetFragment > 0)
            activity.replaceFragment(targetFragment, false);
        else if (targetFragment == -1)
            activity.finish();
        else
            AppLogger.INSTANCE.info(WeshopSettingsActivity.TAG, "wrong argument %d", targetFragment);
    }

    @Override
    public void onNeutral() {
    }
}
