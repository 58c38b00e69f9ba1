/*
 * A stateless observer that passes each emitted list to the static ComboPayFragment.logPayResults.
 * Because it holds no fragment reference, a single INSTANCE can serve every registration.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ComboPayListObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned exactly once in the static initializer below. It ends up null if the patched branch
     * runs there.
     */
    public static final android.arch.lifecycle.Observer INSTANCE;

    static {
        // Class initialization also goes through a patch check. On the patched path, the
        // constructor is never called.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "36c377987f6d720cd24066a16a126231",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "36c377987f6d720cd24066a16a126231",
                    new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new ComboPayListObserver();
        }
    }

    @Override
    public void onChanged(Object t) {
        // A supported patch receives the raw value and the call to logPayResults is skipped.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "92ae1538e4e6f535aa6e24ef4faca764",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "92ae1538e4e6f535aa6e24ef4faca764",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // This is a raw List cast, so any List passes and its element types are not checked here.
        // A non-List throws ClassCastException.
        ComboPayFragment.logPayResults((List) t);
    }
}
