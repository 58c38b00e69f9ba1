/*
 * Answers the unsaved-changes dialog shown on leaving. It can save and then close, close without
 * saving, or do nothing so the user stays on the screen.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    
    final TagPreviewActivity activity;

    ExitDialogListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onSave() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onDiscard() {
        activity.finish();
    }

    @Override
    public void onStay() {
    }
}
