/*
 * Turns key codes from a KeyboardView into edits on the controller's current edit text. Four
 * negative codes are commands: toggle the symbol layout, hide the keyboard, delete, and switch
 * letter case. Every other code is inserted as one character at the cursor, and if all of the text
 * is selected it is cleared first.
 */
package com.ixsalia.ui.keybord;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * 键盘事件的监听器
 */
class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
    final KeyboardController keyboardController;

    KeyboardActionListener(KeyboardController keyboardController) {
        this.keyboardController = keyboardController;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        final EditText editText = this.keyboardController.getCurrentEditText();

        // With no current edit text every key is dropped, including the hide and letter-case
        // commands.
        if (null == editText) {
            return;
        }

        editText.playSoundEffect(0);

        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int max = editable.length();//文本长度

        if (primaryCode == -9) {
            this.keyboardController.showSymbolLayout(keyboardController.keyboard_lay_symbol.getVisibility() == View.GONE);
        } else if (primaryCode == -3) {
            this.keyboardController.hideKeyboard();
        } else if (primaryCode == -5) {
            if ((editable != null) && (max > 0)) {
                // Removes only the character before the selection start. For example, "123" with
                // the cursor at 2 becomes "13". At position 0 it clears the text only when all of
                // it is selected.
                if (start > 0) {
                    editable.delete(start - 1, start);
                } else if ((start == 0) && (editText.getSelectionEnd() == max)) {
                    editable.delete(0, max);
                }
            }
        } else if (primaryCode == -1) {
            this.keyboardController.switchLetterCase();
            this.keyboardController.refreshKeyboard();
        } else {
            // A selection of the whole text counts as replace-all. With "45" selected from 0 to 2,
            // typing 7 clears it and then inserts at 0, giving "7". Here start is 0, so it stays
            // valid after the delete.
            if ((start == 0) && (max > 0) && (editText.getSelectionEnd() == max)) {
                editable.delete(0, max);
            }
            editable.insert(start, Character.toString((char) primaryCode));

            // The symbol layout closes again after one symbol has been typed.
            if (this.keyboardController.keyboard_lay_symbol.getVisibility() == View.VISIBLE) {
                this.keyboardController.showSymbolLayout(false);
            }
        }
    }

    /**
     * The remaining callbacks do nothing; all input goes through onKey.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }
}
