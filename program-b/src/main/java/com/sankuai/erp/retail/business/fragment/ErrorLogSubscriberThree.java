/*
 * RxJava Action1 holding no state that sends each received Throwable to Logger.logError. Its
 * static initialiser creates one shared instance that subscribers can pass as an error callback
 * without allocating a new action.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogSubscriberThree implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once in the static block: a new ErrorLogSubscriberThree normally, but null when the
     * patch handles initialisation, so code reading it must expect null in that case.
     */
    public static final Action1 instance;

    static {
        // Hand the initialisation to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[0], null, ErrorLogSubscriberThree.patchRedirect, true, "da8bfa4b601b5adf4ea17071977a69bf", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, ErrorLogSubscriberThree.patchRedirect, true, "da8bfa4b601b5adf4ea17071977a69bf", new Class[0], Void.TYPE);
            // The final field still needs a value on this path, and null is what it receives.
            instance = null;
        } else {
            instance = new ErrorLogSubscriberThree();
        }
    }

    @Override
    public void call(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, ErrorLogSubscriberThree.patchRedirect, false, "7633063801f80b324e83bae734e543d6", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, ErrorLogSubscriberThree.patchRedirect, false, "7633063801f80b324e83bae734e543d6", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Casting a non-Throwable value fails with ClassCastException before anything is logged.
        Logger.logError(((Throwable)value));
    }
}
