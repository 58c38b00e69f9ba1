/*
 * Dialog button handler for the splash screen. It passes the clicked dialog and the button index
 * straight to the activity's onOverlayPermissionConfirmed, so the activity decides what each
 * button does.
 */
package com.sankuai.erp.retail;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SplashPermissionClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that receives every click; it is set once in the constructor.
     */
    private final SplashActivity activity;

    public SplashPermissionClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "adf85176e0c8a7d1e8bc424f1471eed3", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "adf85176e0c8a7d1e8bc424f1471eed3", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // which is passed on unchanged, so positive, negative and neutral buttons all reach
            // this same method.
            this.activity.onOverlayPermissionConfirmed(dialog, which);
        }
    }
}
