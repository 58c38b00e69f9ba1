/*
 * Connects the update library's version result to an AppUpdater.UpdateCallback.
 * AppUpdater.checkVersion creates one when no version is cached. When the request finishes,
 * onVersionChecked passes the result to the owner, which caches it and posts the callback to the
 * UI thread.
 */
package com.sankuai.erp.base.service.update;

import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackVersionListener implements com.meituan.android.uptodate.interfac.VersionListener {
    public static ChangeQuickRedirect quickRedirect;
    private final AppUpdater owner;
    private final AppUpdater.UpdateCallback callback;

    public CallbackVersionListener(AppUpdater owner, AppUpdater.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onVersionChecked(VersionInfo versionInfo) {
        if (PatchProxy.isSupport(new Object[]{versionInfo}, this, quickRedirect, false, "d63ee25de5fecd9ac1056da50eb373bc", 4611686018427387904L, new Class[]{VersionInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{versionInfo}, this, quickRedirect, false, "d63ee25de5fecd9ac1056da50eb373bc", new Class[]{VersionInfo.class}, void.class);
            return;
        }
        // The callback is not called here; the owner caches the result and posts it.
        this.owner.cacheVersionAndNotify(this.callback, versionInfo);
    }
}
