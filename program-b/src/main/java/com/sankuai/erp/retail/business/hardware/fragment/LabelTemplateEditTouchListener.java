/*
 * Adapts View.OnTouchListener to the static LabelTemplateEditFragment.consumeTouch, so a single
 * stateless listener object can be attached to any number of views. Static setup and onTouch each
 * defer to a PatchProxy patch when one is present.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelTemplateEditTouchListener implements View.OnTouchListener {

    /**
     * The one shared listener, or null when a patch handled class setup.
     */
    public static final View.OnTouchListener instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab30b930337d3ea86a7629e2ca2925f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab30b930337d3ea86a7629e2ca2925f8", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new LabelTemplateEditTouchListener();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The boolean from consumeTouch, or the unboxed Boolean from a patch, decides whether the
        // touch counts as consumed; under Android's rules, true stops the view's own onTouchEvent
        // from receiving it.
        return PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "56fd63fcf91fd8b0a15428251d2cea6c", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "56fd63fcf91fd8b0a15428251d2cea6c", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue() : LabelTemplateEditFragment.consumeTouch(v, event);
    }
}
