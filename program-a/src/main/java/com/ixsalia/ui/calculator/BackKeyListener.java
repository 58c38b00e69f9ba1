/*
 * Closes the keyboard popup when the back key arrives while it is open and hides its container
 * view. It returns false in every case, so the back key still reaches other handlers.
 */
package com.ixsalia.ui.calculator;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final KeyboardPopup keyboardPopup;

    BackKeyListener(KeyboardPopup keyboardPopup) {
        this.keyboardPopup = keyboardPopup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.keyboardPopup.mPopupWindow != null) {
            this.keyboardPopup.mPopupWindow.dismiss();
            if (this.keyboardPopup.containerView.getVisibility() == View.VISIBLE) {
                this.keyboardPopup.containerView.setVisibility(View.GONE);
            }
            // Clearing the reference marks the keypad as closed for the other listeners, which
            // test mPopupWindow for null.
            this.keyboardPopup.mPopupWindow = null;
        }
        return false;
    }
}
