/*
 * Wraps a numeric keypad found in a Window and applies its keys to whichever edit text has focus
 * there at click time. create() looks up the key views, then attaches the shared click listener to
 * every key and a long-press clear listener to delete. Those listeners fetch the focused edit text
 * and call insertText or deleteText. If nothing suitable has focus, a key press does nothing.
 */
package com.ixsalia.ui.keybord;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;

/**
 * 自定义的键盘视图 - 1,2,3等按键。用于放在对话框内，用户直接点击触发事件。而不是输入内容
 *
 * 此类用于包装{@link R.layout.layout_keyboard} 布局的视图结构，并提供了简单的输入操作方法。
 */
public class WindowKeyboard {
    public static final int LAYOUT = R.layout.layout_keyboard;
    public View root;

    public View zero,one,two,three,four,five,six,seven,eight,nine;
    public View dot, deleteKey;

    private View.OnClickListener listener = new WindowKeyClickListener(this);
    private Window mWindow;//键盘所属的窗口

    /**
     * Views are looked up in the window, so its content must already hold every key ID; a missing
     * one stays null and makes init() fail. Use create() to get the listeners attached.
     */
    public WindowKeyboard(Window mWindow) {this.mWindow = mWindow;
        WindowKeyboard keyboard = this;
        keyboard.root = mWindow.findViewById(R.id.keyboard_root);
        keyboard.zero  = mWindow.findViewById(R.id.zero);
        keyboard.one   = mWindow.findViewById(R.id.one);
        keyboard.two   = mWindow.findViewById(R.id.two);
        keyboard.three = mWindow.findViewById(R.id.three);
        keyboard.four  = mWindow.findViewById(R.id.four);
        keyboard.five  = mWindow.findViewById(R.id.five);
        keyboard.six   = mWindow.findViewById(R.id.six);
        keyboard.seven = mWindow.findViewById(R.id.seven);
        keyboard.eight = mWindow.findViewById(R.id.eight);
        keyboard.nine  = mWindow.findViewById(R.id.nine);
        keyboard.dot   = mWindow.findViewById(R.id.dot);
        keyboard.deleteKey   = mWindow.findViewById(R.id.delete);
    }

    public static WindowKeyboard create(Window window) {
        WindowKeyboard keyboard = new WindowKeyboard(window);
        keyboard.init();
        return keyboard;
    }

    final void deleteText(EditText editText){
        if(editText==null)return;
        Editable editable = editText.getText();
        // Without a selection, removes the character before the cursor and does nothing at
        // position 0 or on empty text. For example, "7.5" with the cursor at 2 becomes "75". A
        // selection is removed as a whole.
        if (!editText.hasSelection()) {
            int index = editText.getSelectionStart();
            if (editable.length() < 1 || index <= 0) {
                return;
            }
            editable.delete(index - 1, index);
        } else {
            editable.delete(editText.getSelectionStart(), editText.getSelectionEnd());
        }
    }

    private void init() {
        zero.setOnClickListener(listener);
        one.setOnClickListener(listener);
        two.setOnClickListener(listener);
        three.setOnClickListener(listener);
        four.setOnClickListener(listener);
        five.setOnClickListener(listener);
        six.setOnClickListener(listener);
        seven.setOnClickListener(listener);
        eight.setOnClickListener(listener);
        nine.setOnClickListener(listener);
        dot.setOnClickListener(listener);
        deleteKey.setOnClickListener(listener);
        deleteKey.setOnLongClickListener(new WindowClearListener(this));
    }

    /**
     * 获得窗口内获得焦点的EditText
     */
    final EditText getFocusedEditText(){
        // Focus is read on each call, so when the focused view is not an edit text, or nothing has
        // focus, this returns null and the key is ignored.
        View source = mWindow.getCurrentFocus();
        if(source != null && source instanceof EditText){
            return (EditText) source;
        }else {
            return null;
        }
    }

    final void insertText(EditText editText, String text){
        if(editText==null)return;
        if (!editText.hasSelection()) {
            int index = editText.getSelectionStart();
            editText.getText().insert( index,text );
        } else {
            // The selection is replaced by the text, and the cursor then jumps to the end of the
            // whole text. For example, "100" with "1" selected and "5" typed becomes "500" with
            // the cursor at 3, not 1.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            Editable edit = editText.getText();
            edit.replace( start, end, text);
            int tempPosition = start + text.length();
            // This empty branch is taken only for empty text, since start plus length is 0 only
            // when both are 0.
            if (tempPosition == 0 || text.length() == 0) {
            } else {
                Selection.setSelection( edit, editText.getEditableText().length() );
            }
        }
    }
}
