/*
 * Dismiss listener that sets the busy flag on the SelectedProductAdapter's callback back to false
 * when the dialog closes, whether it was dismissed or cancelled.
 */
package com.ixsalia.main;

import android.content.DialogInterface;

/**
 * Dismiss listener used by SelectedProductAdapter.
 * Behavior: calls adapter.mCallback.setBusy(false)
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final SelectedProductAdapter adapter;

    DialogDismissListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.mCallback.setBusy(false);
    }
}
