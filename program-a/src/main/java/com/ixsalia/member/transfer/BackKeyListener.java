/*
 * Swallows the Back key for the import loading dialog by returning true for KEYCODE_BACK, so Back
 * can't dismiss it; other keys pass through.
 */
package com.ixsalia.member.transfer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ImportLoadingDialog dialog;

    BackKeyListener(ImportLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
