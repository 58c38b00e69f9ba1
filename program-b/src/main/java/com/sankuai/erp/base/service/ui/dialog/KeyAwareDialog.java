/*
 * Gives dialogs a base that intercepts scanner and keyboard input before normal key handling, plus
 * loading-box and toast helpers. Each key event goes to ScanGunManager first. If the scanner does
 * not consume it, CtrlKeyHandler sees it next and may call back onCtrlKeyDown, and then Dialog's
 * normal dispatch reaches onKeyUp. onKeyUp puts Enter and F1–F12 through an 800 ms debounce shared
 * by all of those keys before calling the matching overridable hook, while show, tryShow and
 * dismiss swallow window failures.
 */
package com.sankuai.erp.base.service.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.keyboard.CtrlKeyHandler;
import com.sankuai.erp.scangun.manager.ScanGunManager;

/**
 * 拦截扫描数据的Dialog基类
 */
public class KeyAwareDialog extends Dialog implements CtrlKeyHandler.CtrlKeyListener {
    /**
     * Read by the PatchProxy.isSupport check at the start of each method here; when that check
     * succeeds, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in both constructors with this dialog as its listener; dispatchKeyEvent feeds it
     * each key event the scanner did not consume, which is how onCtrlKeyDown gets called.
     */
    private CtrlKeyHandler keyboardHelper;
    /**
     * Created on the first showMessageDialog and reused while it exists; dismissProgressDialog
     * sets it back to null. It is only touched inside Runnables handed to AppUtils.runOnUiThread.
     */
    private LoadingDialog loadingDialog;
    /**
     * Wall-clock ms of the last accepted Enter or F1–F12 key-up, shared by all of those keys;
     * starting at 0 lets the first such key pass the debounce.
     */
    private long lastKeyClickTime;

    public KeyAwareDialog(Context context) {
        super(context, R.style.Service_TransparentDialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "032cc6deb10fd8c06fbc31ab446276c1", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "032cc6deb10fd8c06fbc31ab446276c1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        keyboardHelper = new CtrlKeyHandler(this);
        lastKeyClickTime = 0;
    }

    /**
     * Same setup as the one-argument constructor but with a caller-chosen theme; LoadingDialog
     * comes in through here.
     */
    public KeyAwareDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "4030ba358732dbe74f16c324ed8b76a2", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "4030ba358732dbe74f16c324ed8b76a2", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        keyboardHelper = new CtrlKeyHandler(this);
        lastKeyClickTime = 0;
    }

    /**
     * A touch outside does not cancel but Back does, and the window is centred. These setters go
     * through any subclass overrides, which is why LoadingDialog saves its flags before calling
     * this and restores them afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "843339ed7e38fc5beefcf97155c23096", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "843339ed7e38fc5beefcf97155c23096", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a7da2900765bc2a430146adc842e9cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a7da2900765bc2a430146adc842e9cf", new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * When the scanner consumes the event this returns true at once, so CtrlKeyHandler, onKeyUp
     * and the F-key hooks never see scanner keystrokes. Otherwise CtrlKeyHandler sees the event
     * first, and once it returns, the event always continues to the normal Dialog dispatch that
     * leads to onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "1639995ef506c19fac86c409bce7d353", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "1639995ef506c19fac86c409bce7d353", new Class[]{KeyEvent.class}, Boolean.TYPE);
        }
        if (ScanGunManager.getInstance().onKeyEvent(event)) {
            return true;
        }
        keyboardHelper.handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }


    /**
     * Only left or right Shift reported by CtrlKeyHandler does anything: it opens the input method
     * picker through onOverLimit.
     */
    @Override
    public void onCtrlKeyDown(int keyCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, "ce9fc84e2fb1d2363881123bab5a7e0a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, "ce9fc84e2fb1d2363881123bab5a7e0a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT: {
                onOverLimit();
                break;
            }
        }
    }

    /**
     * Returns false when there is no window or super.show() throws, and true otherwise; use it
     * instead of show() when the caller must know whether the dialog appeared.
     */
    public boolean tryShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3684ab93c3632c8b851e52805966c8f2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3684ab93c3632c8b851e52805966c8f2", new Class[0], Boolean.TYPE);
        }
        if (getWindow() == null) {
            return false;
        }
        try {
            super.show();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Same guards as tryShow but with no result: a missing window or any Throwable leaves the
     * dialog silently not shown.
     */
    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "396e00f20d9661cb34a54ef693269f9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "396e00f20d9661cb34a54ef693269f9b", new Class[0], Void.TYPE);
            return;
        }
        if (getWindow() == null) {
            return;
        }
        try {
            super.show();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Any Throwable from super.dismiss() is dropped, so callers need no guard around it.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a76e7dee83b912323f56864111b69adc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a76e7dee83b912323f56864111b69adc", new Class[0], Void.TYPE);
            return;
        }
        try {
            super.dismiss();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * A failed service lookup or picker call is dropped, and nothing else happens.
     */
    private void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "117a4937f10c480cbb11227929d2add7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "117a4937f10c480cbb11227929d2add7", new Class[0], Void.TYPE);
            return;
        }
        // 弹出输入法面板
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
        } catch (Exception e) {
        }
    }


    /**
     * A debounced Enter or F1–F12 key-up returns true, which consumes it without calling the hook
     * or super.onKeyUp. An accepted one runs its hook and then still reaches super.onKeyUp, and
     * any other key goes straight to super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "82af26c55054c2abfacb179fe9c267ce", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "82af26c55054c2abfacb179fe9c267ce", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        if (isKeyDebounced(keyCode)) {
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_F1:
                onF1KeyUp();
                break;
            case KeyEvent.KEYCODE_F2:
                onF2KeyUp();
                break;
            case KeyEvent.KEYCODE_F3:
                onF3KeyUp();
                break;
            case KeyEvent.KEYCODE_F4:
                onF4KeyUp();
                break;
            case KeyEvent.KEYCODE_F5:
                onF5KeyUp();
                break;
            case KeyEvent.KEYCODE_F6:
                onF6KeyUp();
                break;
            case KeyEvent.KEYCODE_F7:
                onF7KeyUp();
                break;
            case KeyEvent.KEYCODE_F8:
                onF8KeyUp();
                break;
            case KeyEvent.KEYCODE_F9:
                onF9KeyUp();
                break;
            case KeyEvent.KEYCODE_F10:
                onF10KeyUp();
                break;
            case KeyEvent.KEYCODE_F11:
                onF11KeyUp();
                break;
            case KeyEvent.KEYCODE_F12:
                onF12KeyUp();
                break;
            case KeyEvent.KEYCODE_ENTER:
                onEnterKeyUp();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true when an Enter or F1–F12 key-up comes less than 800 ms after the last accepted
     * one. Other keys always return false and leave the timestamp alone. Example: F2 at t=1000 is
     * accepted, Enter at t=1500 (difference 500) is suppressed, and F3 at t=1800 (difference
     * exactly 800) is accepted, moving the timestamp to 1800.
     */
    private boolean isKeyDebounced(int keyCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, "f08f7518fed242dbd8cbcaa946b4afaf", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, "f08f7518fed242dbd8cbcaa946b4afaf", new Class[]{Integer.TYPE}, Boolean.TYPE);
        }
        // Android numbers F1 to F12 consecutively, so this range covers exactly those twelve keys.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                || (keyCode >= KeyEvent.KEYCODE_F1
                && keyCode <= KeyEvent.KEYCODE_F12)) {
            long currentTime = System.currentTimeMillis();
            // A negative difference, from the clock moving backwards, fails the second test, so
            // the key is accepted and the timestamp resets rather than blocking keys until the
            // clock catches up.
            if (currentTime - lastKeyClickTime < 800L
                    && currentTime - lastKeyClickTime >= 0L) {
                Logger.logVerbose("触发防抖保护，不响应快捷键");
                return true;
            }
            // Only accepted presses refresh the timestamp, so presses every 500 ms alternate:
            // accepted at 0, suppressed at 500, accepted at 1000.
            lastKeyClickTime = currentTime;
            Logger.logVerbose("响应快捷键,mLastClickTime:"
                    + lastKeyClickTime + " currentTime："
                    + currentTime);
        }
        return false;
    }

    /**
     * 展示加载框
     *
     * @param message
     *            提示信息
     * @param cancelable
     *            展示是否可以取消
     * @param cancelListener
     *            取消回调
     */
    public void showMessageDialog(final String message, final boolean cancelable,
                                  final DialogInterface.OnCancelListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "5066e27abf65fed2fea01f7f14921b7b", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "5066e27abf65fed2fea01f7f14921b7b", new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE);
            return;
        }
        // All work is inside the Runnable handed to AppUtils.runOnUiThread, so the checks below
        // use the state at the moment it runs.
        AppUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "291e9513e666d15269fba7d2867997de", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "291e9513e666d15269fba7d2867997de", new Class[0], Void.TYPE);
                    return;
                }
                // If this dialog is not showing at that moment, the request is dropped and no
                // LoadingDialog is created.
                if (KeyAwareDialog.this == null || !isShowing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                }
                // The message, both cancel flags and the listener are reapplied on every call, so
                // a reused box takes the latest request; the two-argument overload passes null and
                // so replaces any earlier listener.
                loadingDialog.setMessage(message);
                loadingDialog.setCanceledOnTouchOutside(cancelable);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setOnCancelListener(cancelListener);
                // LoadingDialog extends this class, so this goes through the window guard and
                // Throwable swallowing of show().
                loadingDialog.show();
            }
        });

    }

    /**
     * 停止加载框
     */
    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e81fecf905e5c6439eca21112b27445", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e81fecf905e5c6439eca21112b27445", new Class[0], Void.TYPE);
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0d0110d33315d6cde03740a1b048031", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0d0110d33315d6cde03740a1b048031", new Class[0], Void.TYPE);
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // Clearing the reference makes the next showMessageDialog build a new
                    // LoadingDialog rather than reshow the dismissed one.
                    loadingDialog = null;
                }
            }
        });

    }

    /**
     * 显示加载框
     */
    public void showProgressDialog(int messageId, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(messageId), new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f164d80243df69e946eab1f0a2393682", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(messageId), new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f164d80243df69e946eab1f0a2393682", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The string resource is resolved before delegating, and the box gets no cancel listener.
        showMessageDialog(getContext().getString(messageId), cancelable);
    }

    public void showMessageDialog(final String message, final boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "00c8e7be11459a9ccbcfaa387c80c413", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "00c8e7be11459a9ccbcfaa387c80c413", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        showMessageDialog(message, cancelable, null);
    }

    public void shortToast(final int msgId, Object... args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgId), args}, this, changeQuickRedirect, false, "50a57d761c6ba86b7e6906aa1f350c5d", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(msgId), args}, this, changeQuickRedirect, false, "50a57d761c6ba86b7e6906aa1f350c5d", new Class[]{Integer.TYPE, Object[].class}, Void.TYPE);
            return;
        }
        UiUtils.showFormattedToast(msgId, args);
    }

    public void shortToast(final CharSequence msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "c13fa9e9337c21bed69097b970ba3a70", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "c13fa9e9337c21bed69097b970ba3a70", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        UiUtils.showToast(msg);
    }


    /**
     * Empty hook, run only for an Enter key-up that passed the debounce; subclasses override it,
     * and super.onKeyUp runs after it either way.
     */
    public void onEnterKeyUp() {
        // override
    }

    /**
     * The F-key hooks follow the same rule: one call per accepted key-up, with the 800 ms window
     * shared with Enter and the other F keys, so F1 then F2 within 800 ms runs only onF1KeyUp.
     */
    public void onF1KeyUp() {
        // override
    }

    public void onF2KeyUp() {
        // override
    }

    public void onF3KeyUp() {
        // override
    }

    public void onF4KeyUp() {
        // override
    }

    public void onF5KeyUp() {
        // override
    }

    public void onF6KeyUp() {
        // override
    }

    public void onF7KeyUp() {
        // override
    }

    public void onF8KeyUp() {
        // override
    }

    public void onF9KeyUp() {
        // override
    }

    public void onF10KeyUp() {
        // override
    }

    public void onF11KeyUp() {
        // override
    }

    public void onF12KeyUp() {
        // override
    }
}
