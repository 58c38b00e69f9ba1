/*
 * Touch listener that stores a target view and a pressed alpha, and passes each touch event with
 * both to ViewTouchHelper.onPressTouch, which fades that view on press and restores it on release.
 */
package com.sankuai.erp.base.service.passport;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings("WeakerAccess")
public final class AlphaTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View view;
    private final float alpha;

    public AlphaTouchListener(View view, float alpha) {
        this.view = view;
        this.alpha = alpha;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "dd06d83c9439ca57381a45f77b05d27c", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "dd06d83c9439ca57381a45f77b05d27c", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        // The stored view is the one faded, not the v argument; onPressTouch's own body returns
        // false, so the event is not consumed here and click listeners still run.
        return ViewTouchHelper.onPressTouch(view, alpha, v, event);
    }
}
