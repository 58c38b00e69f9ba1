/*
 * On a long press, clears all text in the keypad's target edit text and returns true to consume
 * the press. Returns false when no target is set.
 */
package com.ixsalia.ui.keybord;

import android.view.View;
import android.widget.EditText;

/**
 * 键盘上，删除键 的 长按监听器，用于清空内容
 */
class ViewClearListener implements View.OnLongClickListener {
    final ViewKeyboard viewKeyboard;

    ViewClearListener(ViewKeyboard viewKeyboard) {
        this.viewKeyboard = viewKeyboard;
    }
    @Override
    public boolean onLongClick(View view) {
        EditText focused = viewKeyboard.getTargetText();
        if (null != focused) {
            focused.getText().clear();
            return true;
        }
        return false;
    }
}
