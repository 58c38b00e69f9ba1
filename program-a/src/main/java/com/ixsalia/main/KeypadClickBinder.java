/*
 * Binds on-screen keypad buttons, laid out as rows of tagged views, to listeners that turn each
 * button's tag into input. bindClickListeners dispatches each tagged button's number as a NumLock
 * key-down event to a Window.Callback. bindClickListenersWithCallback also routes the tags "empty"
 * and "sure" to a KeypadListener, and it can hand numbers straight to that listener instead of
 * sending key events. bindEditTexts passes each edit text with the window to
 * AppUtils.hideKeyboardOnFocus.
 */
package com.ixsalia.main;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.AppUtils;

/**
 * 键盘类点击事件绑定类
 */
public class KeypadClickBinder {
    /**
     * 绑定键盘上按键点击事件
     */
    public static void bindClickListeners(Window.Callback callback, ViewGroup rows) {
        // One listener instance serves every button and reads the code from whichever view was
        // clicked.
        KeyEventClickListener clickListener = new KeyEventClickListener(callback);
        ViewGroup row;
        View button;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every direct child of rows must be a ViewGroup or the cast throws
            // ClassCastException; only these two levels are scanned.
            row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                button = row.getChildAt(j);
                // Untagged views get no listener, so the listener never meets a null tag.
                if (button.getTag() != null) {
                    button.setOnClickListener(clickListener);
                }
            }
        }
    }

    public static void bindClickListenersWithCallback(Window.Callback callback, ViewGroup rows, boolean sendKeyValue, KeypadListener listener) {
        KeypadClickListener clickListener = new KeypadClickListener(callback, sendKeyValue, listener);
        ViewGroup row;
        View button;
        for (int i = 0; i < rows.getChildCount(); i++) {
            row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                button = row.getChildAt(j);
                if (button.getTag() != null) {
                    button.setOnClickListener(clickListener);
                }
            }
        }
    }

    public static void bindEditTexts(Window window, EditText... editTexts) {
        if (editTexts == null) {
            return;
        }
        for (EditText editText : editTexts) {
            AppUtils.hideKeyboardOnFocus(window, editText);
        }
    }

    private static class KeyEventClickListener implements View.OnClickListener {

        Window.Callback callback;

        private KeyEventClickListener(Window.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            int keyCode = ToastUtil.parseInt(v.getTag().toString());
            // NumLock is set so numeric-keypad key codes are read as digits rather than as
            // navigation keys.
            KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, KeyEvent.META_NUM_LOCK_ON);
            callback.dispatchKeyEvent(keyEvent);
        }

    }

    public interface KeypadListener {
        void onKeyValue(int value);

        void onEmpty();

        void onSure();
    }

    private static class KeypadClickListener implements View.OnClickListener {
        Window.Callback callback;
        KeypadListener listener;
        /**
         * Copied from the sendKeyValue argument: true hands parsed numbers to the listener, false
         * dispatches them as key events.
         */
        boolean directInput;

        private KeypadClickListener(Window.Callback callback, boolean directInput, KeypadListener listener) {
            this.callback = callback;
            this.listener = listener;
            this.directInput = directInput;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            String tag = v.getTag().toString();
            // Word tags are matched before parsing, so they never reach parseInt; the listener
            // must be non-null for them and for direct input.
            if (tag.equals("empty")) {
                listener.onEmpty();
                return;
            } else if (tag.equals("sure")) {
                listener.onSure();
                return;
            }

            int keyValue = ToastUtil.parseInt(tag);
            // Example: tag "7" calls onKeyValue(7) in direct mode and otherwise dispatches a
            // key-down with key code 7.
            if (directInput) {
                listener.onKeyValue(keyValue);
            } else {
                KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyValue, 0, KeyEvent.META_NUM_LOCK_ON);
                callback.dispatchKeyEvent(keyEvent);
            }
        }

    }
}
