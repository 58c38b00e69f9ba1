/*
 * Periodic task that asks PromotionSyncManager to sync all its data every 30 minutes. A run with
 * no network does nothing and waits for the next period.
 */
package com.sankuai.erp.retail.business.check.polltimer;

import android.text.format.DateUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.retail.business.data.manager.PromotionSyncManager;

/**
 * 定时同步任务：每30分钟一次
 * <p>
 */

public class CacheFlushTask extends TaskManager.PeriodicTask {

    /**
     * Robust 补丁重定向
     **/
    public static ChangeQuickRedirect patchRedirect;

    public CacheFlushTask() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "d376882f8fa89ec999c155e2dbdf15be", 6917529027641081856L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "d376882f8fa89ec999c155e2dbdf15be", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void execute() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "023fc921d44be4557e1e2aa7acc751bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "023fc921d44be4557e1e2aa7acc751bb", new Class[0], Void.TYPE);
            return ;
        }
		// Checks the network through the application context; when offline, this run skips the
		// sync.
		if (!NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
            return;
        }
        // Starts the full sync only when the network check above passed.
        PromotionSyncManager.getInstance().syncAll();
    }

    @Override
    public long getPeriod() {
        // 30 × 60,000 ms = 1,800,000 ms between runs.
        return 30 * DateUtils.MINUTE_IN_MILLIS;
    }

    @Override
    public boolean isFinished() {
        // Returns false on every call, so this task never reports itself finished.
        return false;
    }
}
