/*
 * When the popup is dismissed by any means, hides the container view if it is showing and drops
 * the popup reference, so the other listeners see the keypad as closed.
 */
package com.ixsalia.ui.calculator;

import android.view.View;
import android.widget.PopupWindow;

class KeypadDismissListener implements PopupWindow.OnDismissListener {
    final KeyboardPopup keyboardPopup;

    KeypadDismissListener(KeyboardPopup keyboardPopup) {
        this.keyboardPopup = keyboardPopup;
    }

    @Override
    public void onDismiss() {
        if (this.keyboardPopup.containerView.getVisibility() == View.VISIBLE) {
            this.keyboardPopup.containerView.setVisibility(View.GONE);
        }
        this.keyboardPopup.mPopupWindow = null;
    }
}
