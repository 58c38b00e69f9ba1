/*
 * Reacts to connectivity-change broadcasts. When a login token exists and the device is connected,
 * it asks TaskManager to start the data-sync, upload and cache-flush tasks by class. Nothing
 * happens for other actions, without a token, or when the change is a loss of connectivity.
 */
package com.sankuai.erp.retail.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.retail.business.check.polltimer.CacheFlushTask;
import com.sankuai.erp.retail.business.check.polltimer.DataSyncTask;
import com.sankuai.erp.retail.business.check.polltimer.UploadTask;

/**
 * @description 网络变化广播返回
 */
public class RetailNetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Handed to the PatchProxy checks, which may take over the constructor or onReceive.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetailNetBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2e481a749e5bbdfeabf83ae0c69868e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2e481a749e5bbdfeabf83ae0c69868e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "29a9e1eeaa4290e31da20476a31c4671", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "29a9e1eeaa4290e31da20476a31c4671", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // hasToken is tested first, so nothing else is examined while logged out. getAction is
        // null-checked before equals so that an intent without an action does not throw.
        if (PassportManager.hasToken() && intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && context != null) {
            // CONNECTIVITY_ACTION is sent both when a network appears and when it goes away, so
            // this check keeps the tasks from starting on a disconnect.
            if (NetworkUtils.isNetworkConnected(context)) {
                // Only the task classes are passed, in sync, upload, flush order. TaskManager
                // creates and runs them, and the receiver returns without waiting.
                TaskManager.getInstance().startTask(DataSyncTask.class);
                TaskManager.getInstance().startTask(UploadTask.class);
                TaskManager.getInstance().startTask(CacheFlushTask.class);
            }
        }
    }
}
