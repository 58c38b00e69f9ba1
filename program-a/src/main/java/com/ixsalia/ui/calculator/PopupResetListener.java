/*
 * On dismissal, only clears the popup reference on KeyboardPopup; the container view's visibility
 * is left untouched.
 */
package com.ixsalia.ui.calculator;

import android.widget.PopupWindow;

class PopupResetListener implements PopupWindow.OnDismissListener {
    final KeyboardPopup keyboardPopup;

    PopupResetListener(KeyboardPopup keyboardPopup) {
        this.keyboardPopup = keyboardPopup;
    }

    @Override
    public void onDismiss() {
        this.keyboardPopup.mPopupWindow = null;
    }
}
