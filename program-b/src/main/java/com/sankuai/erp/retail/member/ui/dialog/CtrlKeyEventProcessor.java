/*
 * Tracks whether Ctrl is held across a stream of key events and reports each other key pressed
 * while it is down. The caller feeds every event to processCtrl and uses the return value to
 * decide whether the event was consumed.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.view.KeyEvent;

public class CtrlKeyEventProcessor {

    private OnCtrlKeyDownListener listener;
    /**
     * Left and right Ctrl share this single flag, so releasing either one clears it.
     */
    private boolean isKeyCtrlDown = false;

    public CtrlKeyEventProcessor(OnCtrlKeyDownListener listener) {
        this.listener = listener;
    }

    public void setListener(OnCtrlKeyDownListener listener){
        this.listener = listener;
    }

    public boolean processCtrl(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_CTRL_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_CTRL_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                isKeyCtrlDown = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                isKeyCtrlDown = false;
            }
            // Returns true for a Ctrl press and false for its release.
            return isKeyCtrlDown;
        } else {
            // Example: Ctrl down, then S down, calls onCtrlKeyDown(KEYCODE_S) and returns true.
            // The later S up returns false.
            if (isKeyCtrlDown && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onCtrlKeyDown(event.getKeyCode());
                }
                // The event is consumed even when no listener is set.
                return true;
            }
        }
        return false;
    }

    public interface OnCtrlKeyDownListener {
        void onCtrlKeyDown(int keyCode);
    }
}
