/*
 * On a long press, clears all text in the edit text that has focus in the keypad's window and
 * returns true to consume the press. Returns false when the focus is not on an edit text.
 */
package com.ixsalia.ui.keybord;

import android.view.View;
import android.widget.EditText;

/**
 * 键盘上，删除键 的 长按监听器，用于清空内容
 */
class WindowClearListener implements View.OnLongClickListener {
    final WindowKeyboard windowKeyboard;

    WindowClearListener(WindowKeyboard windowKeyboard) {
        this.windowKeyboard = windowKeyboard;
    }
    @Override
    public boolean onLongClick(View view) {
        EditText focused = windowKeyboard.getFocusedEditText();
        if (null != focused) {
            focused.getText().clear();
            return true;
        }
        return false;
    }
}
