/*
 * Relays a view click to the AboutUsFragment's update check, with a Robust hot-patch check in
 * front of the call.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Starts an update check from a view click.
 */
public final class AboutUsCheckUpdateClickListener implements View.OnClickListener {
    /**
     * Static, so one patch hook covers every instance of this listener.
     */
    public static ChangeQuickRedirect redirect;
    private final AboutUsFragment fragment;

    public AboutUsCheckUpdateClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // If a patch claims this method, accessDispatch runs it and the early return skips
        // checkForUpdate.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "1c29b42a41a1c2fb6c7a965f959e5e06", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "1c29b42a41a1c2fb6c7a965f959e5e06", new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.checkForUpdate(view);
    }
}
