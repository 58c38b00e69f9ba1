/*
 * Delivers the result of an AppUpdater update check to AboutUsFragment.setCheckUpdateSelected,
 * after a Robust hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.update.AppUpdater;

/**
 * Hands the update check result to the fragment.
 */
public final class AboutUsUpdateCallback implements AppUpdater.UpdateCallback {
    public static ChangeQuickRedirect redirect;
    private final AboutUsFragment fragment;

    public AboutUsUpdateCallback(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Invoked through AppUpdater.UpdateCallback with whether a newer version exists; the flag
     * passes to the fragment unchanged.
     */
    @Override
    public void onCheckResult(boolean hasNewVersion) {
        // The boolean travels to PatchProxy as a Byte: true becomes 1 and false becomes 0, while
        // the Class array still declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasNewVersion ? (byte) 1 : (byte) 0)}, this, redirect, false, "d2c14fa63c71baa5fa2650e297d2fa8e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasNewVersion ? (byte) 1 : (byte) 0)}, this, redirect, false, "d2c14fa63c71baa5fa2650e297d2fa8e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        fragment.setCheckUpdateSelected(hasNewVersion);
    }
}
