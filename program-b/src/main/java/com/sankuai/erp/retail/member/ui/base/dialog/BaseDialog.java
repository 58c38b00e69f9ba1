/*
 * A base dialog for the member screens that adds keyboard handling, guarded show and dismiss, a
 * reusable progress indicator and toast shortcuts. Key events first go to ScanGunManager, which
 * can consume them outright. The rest pass through a CtrlKeyEventProcessor, which calls back
 * onCtrlKeyDown (where Shift opens the input method picker), and then reach onKeyUp, which routes
 * released F1 to F12 and Enter keys to empty hooks for subclasses. The progress indicator is one
 * lazily built ProgressDialog held in mProgressDialog, and both showing and dismissing it are
 * posted through MemberAppUtil.runOnUiThread. Every method first asks PatchProxy.isSupport whether
 * the call is redirected; if so, the call is handed to PatchProxy.accessDispatch and the body is
 * skipped.
 */
package com.sankuai.erp.retail.member.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.dialog.CtrlKeyEventProcessor;
import com.sankuai.erp.scangun.manager.ScanGunManager;

public class BaseDialog extends Dialog implements CtrlKeyEventProcessor.OnCtrlKeyDownListener {

    /**
     * Static redirect handle passed to each PatchProxy.isSupport and accessDispatch call in this
     * class; the two anonymous Runnables declare their own field of the same name, which shadows
     * this one inside their run methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //进度对话框
    private ProgressDialog mProgressDialog;
    /**
     * Created in each constructor with this dialog as its listener, so control-key detections come
     * back through onCtrlKeyDown.
     */
    private CtrlKeyEventProcessor ctrlKeyEventProcessor;

    public BaseDialog(Context context) {
        // Uses the module's transparent dialog style; the two-argument constructor lets a subclass
        // pick another theme instead.
        super(context, R.style.Member_TransparentDialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dbda028f045ed91022844753152bd987", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dbda028f045ed91022844753152bd987", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.ctrlKeyEventProcessor = new CtrlKeyEventProcessor(this);
        }
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "6723b78f9c92c8acca7134b6b8878a42", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "6723b78f9c92c8acca7134b6b8878a42", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.ctrlKeyEventProcessor = new CtrlKeyEventProcessor(this);
        }
    }


    /**
     * 控制默认属性
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "28cc5260148a683929ab7117461420d3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "28cc5260148a683929ab7117461420d3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Touches outside the dialog are ignored, but setCancelable(true) still lets the back key
        // cancel it through onBackPressed.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        // The window and its attributes are checked for null before gravity is set, so a dialog
        // without a window keeps its default placement instead of throwing.
        if (this.getWindow() != null && this.getWindow().getAttributes() != null) {
            this.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6db3b7f5cc88e4761252984af473ff8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6db3b7f5cc88e4761252984af473ff8b", new Class[0], Void.TYPE);
            return;
        }
        // Only forwards to the Dialog default, which cancels the dialog because onCreate made it
        // cancelable.
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "7a99166a57ddede2157dab185d1f0ffd", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "7a99166a57ddede2157dab185d1f0ffd", new Class[]{KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // A key event taken by the scan gun manager returns true at once, so neither the
        // control-key processor nor onKeyUp and the F-key hooks see it, and scanned input does not
        // trigger dialog shortcuts.
        if (ScanGunManager.getInstance().onKeyEvent(event)) {
            return true;
        }
        // The processor sees every other event, and its work does not stop dispatch: the event
        // still goes to the Dialog default below, which is the path that later reaches onKeyUp.
        ctrlKeyEventProcessor.processCtrl(event);
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onCtrlKeyDown(int keyCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, "0d12cda581efa7c5f8f01a533ca5f7af", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, "0d12cda581efa7c5f8f01a533ca5f7af", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only left and right Shift act here; any other key code reported by the processor is
        // ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                showInputMethodPicker();
                break;
            default:
                break;
        }
    }

    public boolean showWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6091aa85bfa31c96d3f9417f2c13a2b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6091aa85bfa31c96d3f9417f2c13a2b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false without showing when there is no window, false when super.show() throws
        // (the throwable is swallowed), and true otherwise.
        if (this.getWindow() == null) {
            return false;
        }
        try {
            // Calls super.show() directly rather than this class's show, so an override of show in
            // a subclass is not run by this path.
            super.show();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "043ac08dc8812f72d96794a23d53add1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "043ac08dc8812f72d96794a23d53add1", new Class[0], Void.TYPE);
            return;
        }
        // Same guards as showWithResult but with no result, so a failed show is silent to the
        // caller.
        if (this.getWindow() == null) {
            return;
        }
        try {
            super.show();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7ccd659bbdf6a9eaa6fe2a54a39be80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7ccd659bbdf6a9eaa6fe2a54a39be80", new Class[0], Void.TYPE);
            return;
        }
        // Any throwable from the Dialog dismiss is swallowed, so a failure here never reaches the
        // caller.
        try {
            super.dismiss();
        } catch (Throwable ignore) {
        }
    }

    private void showInputMethodPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddbd3c92de5eb74e272f14b147b207f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddbd3c92de5eb74e272f14b147b207f2", new Class[0], Void.TYPE);
            return;
        }
        // The service lookup, the cast and the picker call share one catch, so if any of them
        // fails with an Exception the picker simply does not appear.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showInputMethodPicker();
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "c03d1d3f578882e398e1cd4d3cf5be70", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "c03d1d3f578882e398e1cd4d3cf5be70", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The routing uses the event's own action and key code, not the keyCode argument, and only
        // released keys are routed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_F1:
                    onKeyF1Up();
                    break;
                case KeyEvent.KEYCODE_F2:
                    onKeyF2Up();
                    break;
                case KeyEvent.KEYCODE_F3:
                    onKeyF3Up();
                    break;
                case KeyEvent.KEYCODE_F4:
                    onKeyF4Up();
                    break;
                case KeyEvent.KEYCODE_F5:
                    onKeyF5Up();
                    break;
                case KeyEvent.KEYCODE_F6:
                    onKeyF6Up();
                    break;
                case KeyEvent.KEYCODE_F7:
                    onKeyF7Up();
                    break;
                case KeyEvent.KEYCODE_F8:
                    onKeyF8Up();
                    break;
                case KeyEvent.KEYCODE_F9:
                    onKeyF9Up();
                    break;
                case KeyEvent.KEYCODE_F10:
                    onKeyF10Up();
                    break;
                case KeyEvent.KEYCODE_F11:
                    onKeyF11Up();
                    break;
                case KeyEvent.KEYCODE_F12:
                    onKeyF12Up();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    onEnterKeyUp();
                    break;
                default:
            }
        }
        // The Dialog default always runs after the hook, so a hook never consumes the key, and the
        // return value comes only from super.onKeyUp.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Each hook is called from onKeyUp once per key release, after the scan gun manager has
     * declined the event; it returns nothing, so an override cannot stop the event from reaching
     * the Dialog default.
     */
    public void onEnterKeyUp() {
        //需要监听Enter键按下的子类复写
    }

    public void onKeyF1Up() {
        //需要监听F1键按下的子类复写
    }

    public void onKeyF2Up() {
        //需要监听F2键按下的子类复写
    }

    public void onKeyF3Up() {
        //需要监听F3键按下的子类复写
    }

    public void onKeyF4Up() {
        //需要监听F4键按下的子类复写
    }

    public void onKeyF5Up() {
        //需要监听F5键按下的子类复写
    }

    public void onKeyF6Up() {
        //需要监听F6键按下的子类复写
    }

    public void onKeyF7Up() {
        //需要监听F7键按下的子类复写
    }

    public void onKeyF8Up() {
        //需要监听F8键按下的子类复写
    }

    public void onKeyF9Up() {
        //需要监听F9键按下的子类复写
    }

    public void onKeyF10Up() {
        //需要监听F10键按下的子类复写
    }

    public void onKeyF11Up() {
        //需要监听F11键按下的子类复写
    }

    public void onKeyF12Up() {
        //需要监听F12键按下的子类复写
    }

    public void showProgressDialog(final String msg, final boolean cancelAble, final DialogInterface.OnCancelListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{msg, new Byte(cancelAble ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "20aa4f35f1c03354287f52b1ea7b35cc", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Byte(cancelAble ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "20aa4f35f1c03354287f52b1ea7b35cc", new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE);
        } else {
            // The work is posted through MemberAppUtil.runOnUiThread, so the checks below are made
            // when the runnable runs, not when this method is called.
            MemberAppUtil.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79806b0a6df79ed9c7b8fb59fed59c03", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79806b0a6df79ed9c7b8fb59fed59c03", new Class[0], Void.TYPE);
                        return;
                    }
                    // isShowing() here is the outer dialog's, so a progress request that runs
                    // while this dialog is hidden or already dismissed is dropped rather than
                    // queued.
                    if (this == null || !isShowing()) {
                        return;
                    }
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(getContext());
                    }
                    // Every call resets the message, both cancel flags and the listener, so
                    // settings from an earlier call do not carry over; for example,
                    // showProgressDialog(msg) after showProgressDialog(msg, false, listener) makes
                    // it cancelable again with a null listener.
                    mProgressDialog.setMessage(msg);
                    mProgressDialog.setCanceledOnTouchOutside(cancelAble);
                    mProgressDialog.setCancelable(cancelAble);
                    mProgressDialog.setOnCancelListener(cancelListener);
                    mProgressDialog.show();
                }
            });
        }
    }

    /**
     * Also posted through MemberAppUtil.runOnUiThread; unlike the show path it does not check
     * whether this dialog is showing, so a leftover progress dialog is still closed after this
     * dialog is hidden.
     */
    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84e8e4c2ba642d43a8cd455119bd3a55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84e8e4c2ba642d43a8cd455119bd3a55", new Class[0], Void.TYPE);
        } else {
            MemberAppUtil.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecd39320cb00f079ecc0387d4a125a04", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecd39320cb00f079ecc0387d4a125a04", new Class[0], Void.TYPE);
                        return;
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        // Clearing the reference makes the next show build a new ProgressDialog
                        // instead of reusing the dismissed one.
                        mProgressDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Cancelable by default; chains through the two-argument form to the three-argument form with
     * a null cancel listener.
     */
    public void showProgressDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "8742ee1a4ec9be1df13e020f8e4b8772", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "8742ee1a4ec9be1df13e020f8e4b8772", new Class[]{String.class}, Void.TYPE);
        } else {
            showProgressDialog(msg, true);
        }
    }

    public void showProgressDialog(int resId, boolean cancelAble) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), new Byte(cancelAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "337856bcfcdef42fe09ac5fc22eaaac8", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), new Byte(cancelAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "337856bcfcdef42fe09ac5fc22eaaac8", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // The resource string is resolved with getContext() on the calling thread, before
            // anything is posted.
            showProgressDialog(getContext().getString(resId), cancelAble);
        }
    }

    /**
     * Passes null as the cancel listener. For example, showProgressDialog(resId, false) resolves
     * the text, lands here as (text, false), then runs the posted body with back-key and
     * outside-touch cancel both off.
     */
    public void showProgressDialog(String msg, boolean cancelAble) {
        if (PatchProxy.isSupport(new Object[]{msg, new Byte(cancelAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f046040339bba0a7b7c74965d9609c88", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Byte(cancelAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f046040339bba0a7b7c74965d9609c88", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showProgressDialog(msg, cancelAble, null);
        }
    }

    /**
     * The resource id and format arguments go unchanged to BusinessDelegate, which shows the short
     * toast; this dialog adds no state or thread handling of its own.
     */
    public void shortToast(int resId, Object... args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), args}, this, changeQuickRedirect, false, "448168c6fab5972b9fa79c046cd0380c", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), args}, this, changeQuickRedirect, false, "448168c6fab5972b9fa79c046cd0380c", new Class[]{Integer.TYPE, Object[].class}, Void.TYPE);
        } else {
            BusinessDelegate.shortToast(resId, args);
        }
    }

    /**
     * Text form of the short toast, passed straight to BusinessDelegate with no check on the text.
     */
    public void shortToast(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "9d4b0ddc579aa4880cc80db4e27c4882", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "9d4b0ddc579aa4880cc80db4e27c4882", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            BusinessDelegate.shortToast(text);
        }
    }

    /**
     * The long-toast pair mirrors the short one, forwarding either the resource id with its
     * arguments or the text to BusinessDelegate.
     */
    public void longToast(int resId, Object... args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), args}, this, changeQuickRedirect, false, "d90bdcdf745330c4cc1797bc1f0e5e59", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), args}, this, changeQuickRedirect, false, "d90bdcdf745330c4cc1797bc1f0e5e59", new Class[]{Integer.TYPE, Object[].class}, Void.TYPE);
        } else {
            BusinessDelegate.longToast(resId, args);
        }
    }

    public void longToast(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "16bcf2746bd639ac37d531fd07457c7b", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "16bcf2746bd639ac37d531fd07457c7b", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            BusinessDelegate.longToast(text);
        }
    }
}
