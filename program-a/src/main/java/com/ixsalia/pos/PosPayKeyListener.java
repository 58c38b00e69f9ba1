package com.ixsalia.pos;

import android.view.KeyEvent;
import android.view.View;

class PosPayKeyListener implements View.OnKeyListener {
    final PosPayDialog posPayDialog;

    PosPayKeyListener(PosPayDialog posPayDialog) {
        this.posPayDialog = posPayDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 在文本框中输入时当按下回车键将会出发回车事件，触发结账按钮的点击事件
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode){
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER:{
                posPayDialog. btnPosPaySubmit.performClick();
            }
            break;
            case KeyEvent.KEYCODE_BACK:{
                if (event.getRepeatCount() == 0){
                    posPayDialog.  btnPosPayBack.performClick();
                }
            }
            break;
            case KeyEvent.KEYCODE_DEL:
                posPayDialog.  btnPosPayNumberBack.performClick();
                // The delete button took the last character off; the field's own handling
                // would take a second one.
                return true;
        }
        // Other keys return false, so the key event still reaches the view's default handling.
        return false;
    }
}
