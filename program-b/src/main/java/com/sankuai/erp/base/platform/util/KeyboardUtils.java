/*
 * Hides and shows the soft keyboard for an activity, a dialog or a single view, leaving the
 * input-method calls themselves to AppUtils. The activity and dialog variants reduce to the
 * window's existing decor view, and the view variant reduces to the view's window token.
 * showKeyboard moves the caret to the end at once, then posts the focus request and the show
 * request to run 50 ms later on the UI thread. hideKeyboardOnTouchOutside tests a touch point
 * against an EditText's bounds and hides the keyboard only when the touch falls outside them.
 */
package com.sankuai.erp.base.platform.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KeyboardUtils {
    /**
     * Passed to every PatchProxy check in this class, so that any method call can be routed away
     * from the body that follows it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hide activity keyboard .
     *
     * @param activity The activity.
     */
    public static void hideKeyboard(Activity activity) {
        // When PatchProxy reports support for this call, accessDispatch handles it and the method
        // returns early. The same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "8884e8e180233c7a0aad719cbd2aa45a", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "8884e8e180233c7a0aad719cbd2aa45a", new Class[]{Activity.class}, void.class);
            return;
        }
        // A null activity, or one with no window yet, is a silent no-op.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // peekDecorView returns the decor view only if it already exists, so no view is created
        // here, and the result can be null.
        AppUtils.hideSoftInput(activity.getWindow().peekDecorView());
    }

    /**
     * Hide dialog keyboard .
     *
     * @param dialog The dialog.
     */
    public static void hideKeyboard(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "46ea956a546906f5fe64c7d1b092982f", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "46ea956a546906f5fe64c7d1b092982f", new Class[]{Dialog.class}, void.class);
            return;
        }
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        AppUtils.hideSoftInput(dialog.getWindow().peekDecorView());
    }

    /**
     * Hide soft keyboard .
     *
     * @param view The view.
     */
    public static void hideKeyboard(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "25127b3d0f864c4946a9bc650cb83c3f", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "25127b3d0f864c4946a9bc650cb83c3f", new Class[]{View.class}, void.class);
            return;
        }
        // A view with no window token is not attached to a window, so there is no keyboard to
        // dismiss and nothing is called.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        AppUtils.hideSoftInput(view.getContext(), view.getWindowToken());
    }

    /**
     * Show soft keyboard .
     *
     * @param editText The edit text.
     */
    public static void showKeyboard(Context context, final EditText editText) {
        if (PatchProxy.isSupport(new Object[]{context, editText}, null, changeQuickRedirect, true, "9ee9f21ce72a859570358a147b31ab02", 4611686018427387904L, new Class[]{Context.class, EditText.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, editText}, null, changeQuickRedirect, true, "9ee9f21ce72a859570358a147b31ab02", new Class[]{Context.class, EditText.class}, void.class);
            return;
        }
        // Places the caret after the last character. For the text "123", the selection becomes
        // index 3.
        editText.setSelection(editText.getText().toString().length());
        // The runnable captures editText, which is why it is final. Focus and the show request
        // happen 50 ms after this call returns, not during it.
        AppUtils.postToUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65a6bd699090eceef8af6183e3fcf1a6", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65a6bd699090eceef8af6183e3fcf1a6", new Class[0], void.class);
                    return;
                }
                editText.requestFocus();
                AppUtils.showSoftInput(editText, 1);
            }
        }, 50L);
    }

    /**
     * 当前界面有且只有一个弹窗时使用该方法
     * 即当前弹窗拥有焦点，用来隐藏弹窗时键盘
     * 在 onDispatchTouchEvent 中调用
     * @param ev MotionEvent
     */
    public static void hideKeyboardOnTouchOutside(View win, MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{win, ev}, null, changeQuickRedirect, true, "728fab4f41a54a17b145a7592840a91f", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{win, ev}, null, changeQuickRedirect, true, "728fab4f41a54a17b145a7592840a91f", new Class[]{View.class, MotionEvent.class}, void.class);
            return;
        }
        // Starts as true, so a null view, or one that is not an EditText, never hides the
        // keyboard.
        boolean inside = true;
        if (win != null) {
            if (win instanceof EditText) {
                int[] location = {0, 0};
                // Fills location with the view's top-left corner in window coordinates. The box is
                // built from that corner plus the view's width and height.
                win.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = top + win.getHeight();
                int right = left + win.getWidth();
                // The comparisons are strict, so a touch exactly on an edge counts as outside. For
                // example, with the corner at (100,200) and a 300x50 size, the box is 100<x<400
                // and 200<y<250. A touch at (50,220) fails the test and hides the keyboard.
                if (!(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom)) {
                    inside = false;
                }
                if (!inside) {
                    hideKeyboard(win);
                }
            }
        }
    }
}
