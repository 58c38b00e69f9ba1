/*
 * Runnable that carries a view and a pixel distance until the view's message queue runs it, then
 * calls ViewTouchHelper.applyTouchDelegate, so the enlarged touch area is measured when the post
 * runs rather than at binding time.
 */
package com.sankuai.erp.base.service.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings("WeakerAccess")
public final class TouchAreaRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View view;
    private final float distance;

    public TouchAreaRunnable(View view, float distance) {
        this.view = view;
        this.distance = distance;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6eaf0b813059e380c360a065cc43f1ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6eaf0b813059e380c360a065cc43f1ff", new Class[0], Void.TYPE);
            return;
        }
        // Exceptions thrown inside are caught by applyTouchDelegate, so they do not propagate out
        // of run.
        ViewTouchHelper.applyTouchDelegate(view, distance);
    }
}
