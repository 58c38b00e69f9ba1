/*
 * Supplies one shared touch listener, INSTANCE, that delegates every touch to the static
 * BaseSearchFragment.consumeTouch; because the target is static, the listener holds no fragment
 * and one object can serve all views.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final View.OnTouchListener INSTANCE;

    static {
        // Class initialization asks PatchProxy first and builds INSTANCE only when no patch takes
        // over.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "16fe81f8ce6e17321e05e02c6da85faf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "16fe81f8ce6e17321e05e02c6da85faf", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new SearchTouchListener();
        }
    }

    public SearchTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The patched result is unboxed from Boolean with booleanValue because accessDispatch
        // returns an Object.
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "dc9218cc98013e4a2df074db2305e7aa", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "dc9218cc98013e4a2df074db2305e7aa", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The returned boolean follows Android's rule: true means the touch was consumed, so the
        // view's own touch handling is not run.
        return BaseSearchFragment.consumeTouch(view, event);
    }
}
