/*
 * Supplies two data-binding attribute handlers for layouts: isBold switches a TextView between
 * bold and normal weight, and pressAlpha dims a view while a finger is held on it. Every method,
 * the touch callback and the constructor first ask the Robust PatchProxy whether a patch applies
 * through changeQuickRedirect. If one does, the call is handed to the patch and the body below it
 * is skipped.
 */
package com.sankuai.erp.retail.member.ui;

import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BindingAdapters {

    /**
     * Robust patch hook shared by every method of the class; PatchProxy consults it to decide
     * whether a call is rerouted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindingAdapter("isBold")
    public static void setBold(TextView view, Boolean isBold) {
        if (PatchProxy.isSupport(new Object[]{view, isBold}, null, changeQuickRedirect, true, "fc8e289755120f2c7a447f52481642a5", 4611686018427387904L, new Class[]{TextView.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, isBold}, null, changeQuickRedirect, true, "fc8e289755120f2c7a447f52481642a5", new Class[]{TextView.class, Boolean.class}, Void.TYPE);
            return;
        }
        // The typeface argument is null, so the view uses its default family and only the style
        // changes. For example, isBold=true gives the default font in bold.
        if (isBold) {
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setTypeface(null, Typeface.NORMAL);
        }
    }

    @BindingAdapter("pressAlpha")
    public static void setPressAlpha(View view, float pressedAlpha) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(pressedAlpha)}, null, changeQuickRedirect, true, "10d41af092497d5ac5fd4900e851da23", 4611686018427387904L, new Class[]{View.class, float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(pressedAlpha)}, null, changeQuickRedirect, true, "10d41af092497d5ac5fd4900e851da23", new Class[]{View.class, float.class}, Void.TYPE);
            return;
        }
        // This replaces any touch listener already set on the view, so another onTouch handler
        // cannot coexist with pressAlpha on the same view.
        view.setOnTouchListener((v, event) -> {
            if (PatchProxy.isSupport(new Object[]{view, new Float(pressedAlpha), v, event}, null, changeQuickRedirect, true, "fedde7e66273d7d07ab7641513072d43", 4611686018427387904L, new Class[]{View.class, float.class, View.class, MotionEvent.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, new Float(pressedAlpha), v, event}, null, changeQuickRedirect, true, "fedde7e66273d7d07ab7641513072d43", new Class[]{View.class, float.class, View.class, MotionEvent.class}, Boolean.TYPE);
            }
            // A disabled view keeps its current alpha, and returning false still lets the view
            // handle the event itself.
            if (!view.isEnabled()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press the alpha becomes the bound value. For example, pressAlpha=0.5
                    // halves opacity until ACTION_UP or ACTION_CANCEL restores it to 1.
                    view.setAlpha(pressedAlpha);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(1f);
                default:
                    break;
            }
            // The touch listener always returns false, so the event is never consumed and the
            // view's own click and long-click handling still runs.
            return false;
        });
    }

    public BindingAdapters() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9e2df7b448db7134cdd4f9255fa90841", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9e2df7b448db7134cdd4f9255fa90841", new Class[]{}, Void.TYPE);
            return;
        }
    }
}
