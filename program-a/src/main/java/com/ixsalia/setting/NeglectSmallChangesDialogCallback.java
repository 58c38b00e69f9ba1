/*
 * Handles the three buttons of the leave-without-saving dialog on the small change screen: save
 * hands off to the fragment, discard closes the activity, cancel changes nothing.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class NeglectSmallChangesDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final NeglectSmallChangesActivity activity;

    NeglectSmallChangesDialogCallback(NeglectSmallChangesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        // Saving does not finish the activity, so the screen stays open after the fragment saves.
        activity.mFragment.save();
    }

    @Override
    public void onDiscard() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
