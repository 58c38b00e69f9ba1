/*
 * Hands the keyboard controller the input type recorded for one edit text whenever that edit
 * text's focus changes, so the keyboard follows that field's type.
 */
package com.ixsalia.ui.keybord;

import android.view.View;

/**
 * 输入框的焦点变化监听器
 */
class FocusChangeListener implements View.OnFocusChangeListener {
    final KeyboardBinder keyboardBinder;
    final int index;//编辑框原来的输入类型

    FocusChangeListener(KeyboardBinder keyboardBinder, int index) {
        this.keyboardBinder = keyboardBinder;
        this.index = index;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.keyboardBinder.keyboard.setInputType(index);
    }
}
