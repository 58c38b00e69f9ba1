/*
 * Click listener for PayQrDialog that turns the clicked button's tag into a key code and
 * dispatches it to the dialog as a key press.
 */
package com.ixsalia.main;

import android.view.KeyEvent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

/**
 * Click listener used by PayQrDialog.
 * Behavior: 将按钮tag转换为按键事件分发给dialog
 */
class KeyCodeClickListener implements View.OnClickListener {

    final PayQrDialog dialog;

    KeyCodeClickListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The tag must be set; KeyEvent(0, code) builds an ACTION_DOWN event with no meta state.
        int keyCode = ToastUtil.parseInt(v.getTag().toString());
        KeyEvent keyEvent = new KeyEvent(0, keyCode);
        dialog.dispatchKeyEvent(keyEvent);
    }
}
