/*
 * Key listener for the import loading dialog. It consumes every Back key event, so Back never
 * closes the dialog, and it lets all other keys pass.
 */
package com.ixsalia.product;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ImportDialogKeyListener implements DialogInterface.OnKeyListener {
    final ImportLoadingDialog importDialog;

    ImportDialogKeyListener(ImportLoadingDialog dialog) {
        this.importDialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
