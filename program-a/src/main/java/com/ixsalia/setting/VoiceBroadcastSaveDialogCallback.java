/*
 * Handles the unsaved-changes dialog of the voice broadcast screen. Save logs and confirms the
 * setting and then closes, discard only closes, and cancel keeps the screen open.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class VoiceBroadcastSaveDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final VoiceBroadcastProductNameSettingActivity activity;

    VoiceBroadcastSaveDialogCallback(VoiceBroadcastProductNameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        // save runs first so the setting is logged and confirmed before the screen closes.
        activity.save();
        activity.finish();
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
