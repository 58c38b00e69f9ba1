/*
 * Opens and closes the soft keyboard for views, dialogs and edit texts, and hands the actual show
 * and hide calls to MemberAppUtil. handleAutoCloseKeyboard closes the keyboard when a touch lands
 * outside the given EditText's bounds. closeKeyboard hides it through a dialog's decor view or a
 * view's window token. openKeyboard moves the cursor to the end and shows the keyboard after a
 * short delay. The methods are static and keep no state.
 */
package com.sankuai.erp.retail.member.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;

public final class MemberKeyboardUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberKeyboardUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4e10cc695437cf870d7c15c39c0c758", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4e10cc695437cf870d7c15c39c0c758", new Class[0], Void.TYPE);
        }
    }

    /**
     * Does nothing when v is null or not an EditText; otherwise event must not be null.
     */
    public static void handleAutoCloseKeyboard(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, null, changeQuickRedirect, true, "86a1a1746c9372694c873b9e9ba7bfa6", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, event}, null, changeQuickRedirect, true, "86a1a1746c9372694c873b9e9ba7bfa6", new Class[]{View.class, MotionEvent.class}, Void.TYPE);
        } else if (v == null || !(v instanceof EditText)) {
        } else {
            // The view's window position plus its size gives its rectangle. For example, a field
            // at (100, 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280, so a touch at
            // (150, 250) leaves the keyboard open and one at (150, 300) closes it. Touches exactly
            // on an edge count as outside, because the comparisons are strict.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = v.getHeight() + top;
            int right = v.getWidth() + left;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return;
            }
            closeKeyboard(v);
        }
    }

    /**
     * Does nothing for a null dialog or a dialog without a window. peekDecorView does not create
     * the decor view, so null can reach MemberAppUtil when none exists yet.
     */
    public static void closeKeyboard(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "8fe005780484fdc2d3417cad31b467ec", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "8fe005780484fdc2d3417cad31b467ec", new Class[]{Dialog.class}, Void.TYPE);
        } else if (dialog == null || dialog.getWindow() == null) {
        } else {
            MemberAppUtil.hideSoftInputFromWindow(dialog.getWindow().peekDecorView());
        }
    }

    /**
     * A view without a window token is not attached to a window, so nothing is hidden for it.
     */
    public static void closeKeyboard(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "98763bb400b8d215a14c44ce73071ff7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "98763bb400b8d215a14c44ce73071ff7", new Class[]{View.class}, Void.TYPE);
        } else if (view == null || view.getWindowToken() == null) {
        } else {
            MemberAppUtil.hideSoftInputFromWindow(view.getContext(), view.getWindowToken());
        }
    }

    public static void openKeyboard(Context context, final EditText editText) {
        if (PatchProxy.isSupport(new Object[]{context, editText}, null, changeQuickRedirect, true, "bfbbe06411602db274bacb8668524e24", 4611686018427387904L, new Class[]{Context.class, EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, editText}, null, changeQuickRedirect, true, "bfbbe06411602db274bacb8668524e24", new Class[]{Context.class, EditText.class}, Void.TYPE);
            return;
        }
        // editText must not be null; the cursor is placed after the last character of the current
        // text before the keyboard appears.
        editText.setSelection(editText.getText().toString().length());
        // Focusing and showing the keyboard are deferred by 50 ms through
        // MemberAppUtil.postDelayed, and the task works on the same EditText captured here.
        MemberAppUtil.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c888f590fc159ed538b29b8aeb62735", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c888f590fc159ed538b29b8aeb62735", new Class[0], Void.TYPE);
                    return;
                }
                EditText editText2 = editText;
                editText2.requestFocus();
                MemberAppUtil.showSoftInput(editText2, 1);
            }
        }, 50L);
    }
}
