/*
 * Relays the three buttons of the quit confirmation dialog to its owning activity: save the edited
 * template through the presenter, close the screen, or do nothing.
 */
package com.ixsalia.print.selflabel;

import com.ixsalia.ui.dialog.ConfirmDialog;

class QuitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TagTemplateEditActivity activity;

    QuitDialogListener(TagTemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        activity.presenter.saveTemplate(activity.tagTemplateEntity);
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
