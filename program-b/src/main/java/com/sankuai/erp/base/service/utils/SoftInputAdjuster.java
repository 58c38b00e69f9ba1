/*
 * Keeps a view's content above the soft keyboard by setting its bottom padding to the amount by
 * which the window's visible frame falls short of the display height. The constructor builds a
 * global-layout listener over the activity's decor view. register sets the window's soft input
 * mode and attaches that listener, and unregister detaches the same listener object. A call to
 * register therefore needs a matching unregister on the same instance.
 */
package com.sankuai.erp.base.service.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

/**
 * @Description: 调整View的Padding, 使输入框不被软键盘遮挡
 */
public class SoftInputAdjuster {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * One Rect is reused on every layout pass and filled in place by getWindowVisibleDisplayFrame,
     * so no new object is allocated per pass.
     */
    private Rect viewBounds;
    private Activity activity;
    private View paddedView;
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    public SoftInputAdjuster(Activity activity, View paddedView) {
        if (PatchProxy.isSupport(new Object[]{activity, paddedView}, this, patchRedirect, false, "82fc4c845be865fd24837871381a7c71", 6917529027641081856L, new Class[]{Activity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, paddedView}, this, patchRedirect, false, "82fc4c845be865fd24837871381a7c71", new Class[]{Activity.class, View.class}, Void.TYPE);
            return;
        }
        viewBounds = new Rect();
        // The listener is created before decorView and paddedView are assigned. It reads them only
        // when it is invoked, and that happens after register has run on a fully built instance.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "89ee10111b10bb3fad3f604c78a4422d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "89ee10111b10bb3fad3f604c78a4422d", new Class[0], Void.TYPE);
                    return;
                }
                // After this call, viewBounds holds the part of the window not covered by system
                // decorations or the keyboard.
                decorView.getWindowVisibleDisplayFrame(viewBounds);
                // Example: with a display height of 1920 pixels and a visible frame ending at
                // 1200, the padding becomes 720. With the keyboard gone and the frame ending at
                // 1920, the difference is 0.
                int heightDifference = decorView.getContext().getResources().getDisplayMetrics().heightPixels - viewBounds.bottom;
                Logger.logVerbose("需要Padding尺寸为:" + heightDifference);
                if (heightDifference != 0) {
                    // Padding is written only when the stored value differs, so repeated layout
                    // passes with the same difference leave the view untouched. The left, top and
                    // right padding are always kept as they are.
                    if (paddedView.getPaddingBottom() != heightDifference) {
                        paddedView.setPadding(paddedView.getPaddingLeft(), paddedView.getPaddingTop(), paddedView.getPaddingRight(), heightDifference);
                    }
                } else {
                    // Resets the bottom padding to 0 once the visible frame again reaches the
                    // display bottom.
                    if (paddedView.getPaddingBottom() != 0) {
                        paddedView.setPadding(paddedView.getPaddingLeft(), paddedView.getPaddingTop(), paddedView.getPaddingRight(), 0);
                    }
                }

            }
        };

        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.paddedView = paddedView;
    }

    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bd7a1699e62cc7736dda9e09e1861889", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bd7a1699e62cc7736dda9e09e1861889", new Class[0], Void.TYPE);
            return;
        }
        // STATE_HIDDEN keeps the keyboard hidden when the window first appears. ADJUST_RESIZE
        // makes the window shrink when the keyboard opens, so the visible frame read by the
        // listener moves up.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Below API 19, only the soft input mode is set and no listener is attached. unregister
        // uses the same version check, so removal mirrors what was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

    }

    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "01780a0840f59c47620e6f737f7dc84f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "01780a0840f59c47620e6f737f7dc84f", new Class[0], Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
