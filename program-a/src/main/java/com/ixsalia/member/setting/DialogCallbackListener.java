/*
 * Answers the three buttons of the unsaved-changes confirm dialog for a settings fragment. Confirm
 * saves the fragment, discard moves to the page fixed when the listener was built, and cancel does
 * nothing.
 */
package com.ixsalia.member.setting;

import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

class DialogCallbackListener implements ConfirmDialog.ConfirmDialogListener {
    final VipSettingsActivity activity;
    final ChangeableSettings fragment;
    /**
     * Values above zero are pages to switch to and -1 closes the activity; zero or anything below
     * -1 is only logged.
     */
    final int targetPage;

    DialogCallbackListener(VipSettingsActivity activity, ChangeableSettings fragment, int targetPage) {
        this.activity = activity;
        this.fragment = fragment;
        this.targetPage = targetPage;
    }

    @Override
    public void onConfirm() {
        // Confirm only saves and does not itself navigate to targetPage.
        fragment.save();
    }

    @Override
    public void onDiscard() {
        if (targetPage > 0) {
            activity.replaceFragment(targetPage, false);
        } else if (targetPage == -1) {
            activity.finish();
        } else {
            AppLogger.INSTANCE.info(VipSettingsActivity.TAG, "wrong argument %d", targetPage);
        }
    }

    @Override
    public void onCancel() {
    }
}
