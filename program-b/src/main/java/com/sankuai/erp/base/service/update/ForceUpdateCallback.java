/*
 * Carries the forceUpdate flag from AppUpdater.checkUpdate through the library's asynchronous
 * version check and back into handleVersionInfo. There, true suppresses the toast shown when no
 * newer version exists. The owner and flag are fixed at construction, so each request gets its own
 * instance.
 */
package com.sankuai.erp.base.service.update;

import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForceUpdateCallback implements com.meituan.android.uptodate.interfac.VersionListener {
    public static ChangeQuickRedirect quickRedirect;
    private final AppUpdater owner;
    private final boolean forceUpdate;

    public ForceUpdateCallback(AppUpdater owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onVersionChecked(com.meituan.android.uptodate.model.VersionInfo versionInfo) {
        if (PatchProxy.isSupport(new Object[]{versionInfo}, this, quickRedirect, false, "d3d625cf23d7ba0a959fa5c3caaf3728", 4611686018427387904L, new Class[]{VersionInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{versionInfo}, this, quickRedirect, false, "d3d625cf23d7ba0a959fa5c3caaf3728", new Class[]{VersionInfo.class}, void.class);
            return;
        }
        this.owner.handleVersionInfo(this.forceUpdate, versionInfo);
    }
}
