/*
 * Tracks whether a CTRL key is held and turns other key presses made meanwhile into listener
 * calls. Callers pass every KeyEvent to handleKeyEvent in arrival order. The ctrlDown flag carries
 * the state from one call to the next. The boolean result tells the caller whether the event was
 * consumed.
 */
package com.sankuai.erp.base.service.keyboard;

import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 捕获CTRL组合键：记录CTRL键的按下状态，并在CTRL按下期间将其他按键的按下事件交给监听处理。
 */
public class CtrlKeyHandler {

    public static ChangeQuickRedirect quickRedirect;
    private CtrlKeyListener listener;

    /**
     * Set by a left or right CTRL press and cleared by a CTRL release. Both keys share this flag,
     * so releasing either one clears it.
     */
    private boolean ctrlDown;

    public CtrlKeyHandler(CtrlKeyListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false,
                "eb74fac3660cef6bc3a9dcc0438d6798", 6917529027641081856L, new Class[]{CtrlKeyListener.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false,
                    "eb74fac3660cef6bc3a9dcc0438d6798", new Class[]{CtrlKeyListener.class}, void.class);
            return;
        }
        this.ctrlDown = false;
        this.listener = listener;
    }

    /**
     * 处理KeyEvent
     *
     * @param event 按键事件
     * @return true, if this event finished by call.
     * false, keyEvent is not fully processed.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false,
                "23a2eb2737a97d381225eea1072bdd41", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false,
                    "23a2eb2737a97d381225eea1072bdd41", new Class[]{KeyEvent.class}, Boolean.TYPE);
        }

        // A CTRL press returns true and a CTRL release returns false. Any other CTRL action leaves
        // the flag as it is and returns its current value.
        if (event.getKeyCode() == KeyEvent.KEYCODE_CTRL_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_CTRL_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.ctrlDown = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                this.ctrlDown = false;
            }

            return this.ctrlDown;
        }

        // While CTRL is held, each other key press is consumed, even with no listener. Releases of
        // those keys return false.
        if (this.ctrlDown &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.listener != null) {
                this.listener.onCtrlKeyDown(event.getKeyCode());
            }

            return true;
        }

        return false;
    }

    //CTRL组合按键处理监听接口
    public interface CtrlKeyListener {

        void onCtrlKeyDown(int keyCode);
    }
}
