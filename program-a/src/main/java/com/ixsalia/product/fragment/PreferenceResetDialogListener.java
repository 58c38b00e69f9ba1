/*
 * Dialog callbacks in which only confirmation has an effect: it switches off a prompt in the
 * shared preference manager. Cancel and dismiss do nothing.
 */
package com.ixsalia.product.fragment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.dialog.ConfirmDialog;

class PreferenceResetDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final BaseProductEditFragment fragment;

    PreferenceResetDialogListener(BaseProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResetCancelled() {
    }

    @Override
    public void onResetConfirmed() {
        // The preference manager is closed right after the single write, within this same
        // callback.
        IxsaliaPreferenceManager preference = RootApplication.getIxsaliaPreferenceManager();
        preference.setPromptEnabled(false);
        preference.close();
    }

    @Override
    public void onResetDismissed() {
    }
}
