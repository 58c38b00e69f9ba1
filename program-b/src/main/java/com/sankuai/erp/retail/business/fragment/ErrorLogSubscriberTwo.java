/*
 * RxJava Action1 that logs each Throwable it receives via Logger.logError and keeps no state of
 * its own. A single instance, created by the static initialiser, can be shared by every
 * subscription that only needs to log errors.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogSubscriberTwo implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Initialised once per class load; it holds a fresh ErrorLogSubscriberTwo unless the patch
     * takes over the static block, in which case it is null.
     */
    public static final Action1 instance;

    static {
        // Hand the initialisation to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[0], null, ErrorLogSubscriberTwo.patchRedirect, true, "acdf206c1d2bd07f0e14e3bfc8b18cbe", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, ErrorLogSubscriberTwo.patchRedirect, true, "acdf206c1d2bd07f0e14e3bfc8b18cbe", new Class[0], Void.TYPE);
            // Every path of the static block must assign this final field, so the patch path
            // stores null here.
            instance = null;
        } else {
            instance = new ErrorLogSubscriberTwo();
        }
    }

    @Override
    public void call(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, ErrorLogSubscriberTwo.patchRedirect, false, "dd125e68710dc7c3344f2037adf6da2d", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, ErrorLogSubscriberTwo.patchRedirect, false, "dd125e68710dc7c3344f2037adf6da2d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only Throwable values are accepted; any other type throws ClassCastException at this
        // cast and is not logged.
        Logger.logError(((Throwable)value));
    }
}
