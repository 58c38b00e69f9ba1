/*
 * Maps hardware keys in a dialog onto posActivity.pcd's buttons when the key is released. Escape
 * clicks the cancel button, and any key that ToastUtil.isConfirmKey accepts clicks the confirm
 * button; nothing happens while pcd is null.
 */
package com.ixsalia.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixsalia.util.ToastUtil;

class PosKeyListener implements DialogInterface.OnKeyListener {
    final PosActivity posActivity;

    PosKeyListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ESCAPE
                    && posActivity.pcd != null) {
                posActivity.pcd.getCancelButton().performClick();
            }
            if (ToastUtil.isConfirmKey(keyCode)
                    && posActivity.pcd != null) {
                posActivity.pcd.getConfirmButton().performClick();
            }
        }
        // Returning false leaves every key event unconsumed, so the dialog's own key handling
        // still runs as well.
        return false;
    }
}
