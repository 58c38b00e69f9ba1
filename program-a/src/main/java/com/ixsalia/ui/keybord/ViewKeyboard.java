/*
 * Wraps a numeric keypad found inside a given view and applies its keys to one edit text chosen
 * through setTargetText. create() looks up the key views, then attaches one shared click listener
 * to every key and a long-press clear listener to delete. Those listeners read the target back and
 * call insertText or deleteText. Until a target is set, key presses do nothing.
 */
package com.ixsalia.ui.keybord;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;

/**
 * 自定义的键盘视图 - 1,2,3等按键。用于放在视图中，用户直接点击触发事件。而不是输入内容
 * <p>
 * 此类用于包装{@link R.layout.layout_keyboard} 布局的视图结构，并提供了简单的输入操作方法。
 */
public class ViewKeyboard {
    /**
     * Layout resource whose view IDs the constructor looks up.
     */
    public static final int LAYOUT = R.layout.layout_keyboard;
    public View root;

    public View zero, one, two, three, four, five, six, seven, eight, nine;
    public View dot, deleteKey;

    private View.OnClickListener listener = new ViewKeyClickListener(this);
    private EditText targetText;//键盘要作用在哪个 EditText 之上。

    /**
     * The view must contain every key ID; a missing one leaves its field null, and init() then
     * fails on it. The constructor alone attaches no listeners, so use create().
     */
    public ViewKeyboard(View view) {
        this.root = view.findViewById(R.id.keyboard_root);
        this.zero  = view.findViewById(R.id.zero);
        this.one   = view.findViewById(R.id.one);
        this.two   = view.findViewById(R.id.two);
        this.three = view.findViewById(R.id.three);
        this.four  = view.findViewById(R.id.four);
        this.five  = view.findViewById(R.id.five);
        this.six   = view.findViewById(R.id.six);
        this.seven = view.findViewById(R.id.seven);
        this.eight = view.findViewById(R.id.eight);
        this.nine  = view.findViewById(R.id.nine);
        this.dot   = view.findViewById(R.id.dot);
        this.deleteKey   = view.findViewById(R.id.delete);
    }

    public static ViewKeyboard create(View view) {
        ViewKeyboard viewKeyboard = new ViewKeyboard(view);
        viewKeyboard.init();
        return viewKeyboard;
    }

    final void deleteText(EditText editText){
        if( editText == null ){
            return;
        }
        Editable editable = editText.getText();
        // Without a selection, deletes the one character before the cursor, and does nothing at
        // position 0 or on empty text. For example, "12.5" with the cursor at 4 becomes "12.".
        // With a selection, removes the whole selected range.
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
        deleteKey.setOnLongClickListener(new ViewClearListener(this));
    }

    /**
     * 获得使用当前键盘作用的那个 EditText
     */
    final EditText getTargetText() {
        return targetText;
    }

    public ViewKeyboard setTargetText(EditText targetText) {
        this.targetText = targetText;
        return this;
    }

    final void insertText(EditText editText, String text){
        if (editText == null) {
            return;
        }
        if (!editText.hasSelection()) {
            int index = editText.getSelectionStart();
            editText.getText().insert(index, text);
        } else {
            // The selection is replaced by the text, and the cursor then moves to the end of the
            // whole text, not the end of the insert. For example, "1234" with "23" selected and
            // "9" typed becomes "194" with the cursor at 3.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            Editable edit = editText.getText();
            edit.replace(start, end, text);
            int tempPosition = start + text.length();
            // tempPosition can be 0 only when start is 0 and the text is empty, so the cursor
            // moves whenever the text is non-empty.
            if (tempPosition == 0 || text.length() == 0) {
            } else {
                Selection.setSelection(edit, editText.getEditableText().length());
            }
        }
    }
}
