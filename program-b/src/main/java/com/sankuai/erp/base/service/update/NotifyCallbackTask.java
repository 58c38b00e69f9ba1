/*
 * A Runnable that AppUpdater.cacheVersionAndNotify posts to the UI thread, so the UpdateCallback
 * runs there. It reads the owner's cached VersionInfo when it runs, through notifyUpdateStatus,
 * and answers false when none is cached.
 */
package com.sankuai.erp.base.service.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NotifyCallbackTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private final AppUpdater owner;
    private final AppUpdater.UpdateCallback callback;

    public NotifyCallbackTask(AppUpdater owner, AppUpdater.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b3e9fe7dfc8c198d34eacb440b8d5b92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b3e9fe7dfc8c198d34eacb440b8d5b92", new Class[0], Void.TYPE);
            return;
        }
        this.owner.notifyUpdateStatus(this.callback);
    }
}
