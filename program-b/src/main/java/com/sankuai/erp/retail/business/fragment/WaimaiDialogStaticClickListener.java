/*
 * Supplies one shared, stateless dialog listener that forwards a button press to the static
 * WaimaiFragment.onDismissClick, with Robust hot-patch checks on both the class initializer and
 * onClick.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog button click to a static handler of the fragment.
 */
public final class WaimaiDialogStaticClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Single instance created in the static block; it remains null if a patch handles that block
     * instead.
     */
    public static DialogInterface.OnClickListener INSTANCE;

    static {
        // Static-initializer check: the null target and the true flag describe a static context,
        // since no instance exists yet.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "bb51bba60ec7d32885e7135bfb6577db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "bb51bba60ec7d32885e7135bfb6577db", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new WaimaiDialogStaticClickListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "c214787ee9e02a8d6d8405944bdce0d8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "c214787ee9e02a8d6d8405944bdce0d8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // No fragment field is needed because the handler is static.
        WaimaiFragment.onDismissClick(dialog, which);
    }
}
