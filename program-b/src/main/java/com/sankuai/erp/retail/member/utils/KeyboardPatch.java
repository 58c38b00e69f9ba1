/*
 * Keeps the given content view clear of the soft keyboard by giving it bottom padding equal to the
 * part of the screen the keyboard covers. The constructor builds a global-layout listener that
 * shares the reusable Rect and the decor and content views with the instance. enable puts the
 * window in resize mode and attaches that listener to the decor view's tree, and disable detaches
 * the same listener. Between those two calls, every layout pass recomputes the covered height and
 * updates the padding.
 */
package com.sankuai.erp.retail.member.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Pads the bottom of the content view by the height covered by the soft keyboard,
 * so that the content stays visible while the keyboard is shown.
 */
public class KeyboardPatch {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View decorView;
    private View contentView;
    private Activity activity;
    /**
     * Reused on every layout pass as the output of getWindowVisibleDisplayFrame, so the listener
     * does not allocate a new Rect each time.
     */
    private Rect r;

    public KeyboardPatch(Activity activity, View contentView) {
        // When PatchProxy.isSupport returns true, the call is handed to PatchProxy.accessDispatch
        // and the rest of the body is skipped; most methods in these files open with this same
        // guard.
        if (PatchProxy.isSupport(new Object[]{activity, contentView}, this, changeQuickRedirect, false, "5f845d32eab5035f495fa5ca9f7f9e03", 6917529027641081856L, new Class[]{Activity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, contentView}, this, changeQuickRedirect, false, "5f845d32eab5035f495fa5ca9f7f9e03", new Class[]{Activity.class, View.class}, Void.TYPE);
            return;
        }
        this.r = new Rect();
        this.onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7830d095c922e53f089859525f2ec4ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7830d095c922e53f089859525f2ec4ac", new Class[0], Void.TYPE);
                    return;
                }
                KeyboardPatch.this.decorView.getWindowVisibleDisplayFrame(KeyboardPatch.this.r);
                int dm = KeyboardPatch.this.decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // The covered height is the screen height minus the bottom of the visible frame.
                // For example, a 1920-pixel screen whose visible frame ends at 1200 while the
                // keyboard is up gives 720; with the keyboard hidden the frame ends at 1920 and
                // gives 0.
                int screenHeight = dm - KeyboardPatch.this.r.bottom;
                if (screenHeight != 0) {
                    // Padding is set only when it differs, so a layout pass caused by the new
                    // padding finds it already equal and goes no further.
                    if (KeyboardPatch.this.contentView.getPaddingBottom() != screenHeight) {
                        KeyboardPatch.this.contentView.setPadding(KeyboardPatch.this.contentView.getPaddingLeft(), KeyboardPatch.this.contentView.getPaddingTop(), KeyboardPatch.this.contentView.getPaddingRight(), screenHeight);
                        return;
                    }
                    return;
                } else if (KeyboardPatch.this.contentView.getPaddingBottom() != 0) {
                    KeyboardPatch.this.contentView.setPadding(KeyboardPatch.this.contentView.getPaddingLeft(), KeyboardPatch.this.contentView.getPaddingTop(), KeyboardPatch.this.contentView.getPaddingRight(), 0);
                    return;
                } else {
                    return;
                }
            }
        };
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public void enable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7279ade5d602bc0b3635079df5ea9c06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7279ade5d602bc0b3635079df5ea9c06", new Class[0], Void.TYPE);
            return;
        }
        // Resize mode makes the window's visible frame shrink when the keyboard opens, and that
        // frame is what the listener reads; the keyboard also starts hidden.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Below KitKat no listener is added, so the padding is never adjusted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.onGlobalLayoutListener);
        }
    }

    public void disable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70562efc96618a0df4797d558f6c2be1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70562efc96618a0df4797d558f6c2be1", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Removal matches by instance, so this must be the same listener object that enable
            // added.
            this.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.onGlobalLayoutListener);
        }
    }

    /**
     * Created once in the constructor, so enable and disable both work on this one instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
}
