/*
 * On a long press, deletes everything before the cursor in the target field, with a 30 ms
 * vibration. It does nothing when the field is empty or the cursor is at the start. It returns
 * false, so the long press is reported as not handled.
 */
package com.ixsalia.ui.calculator;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.view.View;

class ClearOnLongClickListener implements View.OnLongClickListener {
    final KeyboardPopup keyboardPopup;

    ClearOnLongClickListener(KeyboardPopup keyboardPopup) {
        this.keyboardPopup = keyboardPopup;
    }

    @Override
    public boolean onLongClick(View v) {
        Editable inputText = this.keyboardPopup.targetEditText.getText();
        int cursorPosition = this.keyboardPopup.targetEditText.getSelectionStart();
        if (inputText != null && inputText.length() > 0 && cursorPosition > 0) {
            Vibrator vibrator = (Vibrator) this.keyboardPopup.mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            inputText.delete(0, cursorPosition);
            vibrator.cancel();
        }
        return false;
    }
}
