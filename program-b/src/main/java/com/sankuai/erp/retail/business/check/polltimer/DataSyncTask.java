/*
 * Periodic task that uploads pending orders through OrderUtils every 10 minutes. A run exits early
 * when the order database has no pending orders or the device has no network.
 */
package com.sankuai.erp.retail.business.check.polltimer;

import android.text.format.DateUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.utils.OrderUtils;

/**
 * 订单数据同步：每10分钟一次
 * <p>
 */

public class DataSyncTask extends TaskManager.PeriodicTask {

    /**
     * Robust 补丁重定向
     **/
    public static ChangeQuickRedirect patchRedirect;

    public DataSyncTask() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "300d3bfd35a3ceaab436aff544f18316", 6917529027641081856L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "300d3bfd35a3ceaab436aff544f18316", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void execute() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "1af8adb80a1310690aff4b01ae32cb82", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "1af8adb80a1310690aff4b01ae32cb82", new Class[0], Void.TYPE);
            return ;
        }
		// The pending-order count is checked first; the network is checked only when orders are
		// waiting, and either failing test skips this run.
		if (OrderDbManager.getInstance().countPendingOrders() == 0 || !NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
            return;
        }
        // Reached only when at least one order is pending and the network is available.
        OrderUtils.uploadOrders2(null, null, true);
    }

    @Override
    public long getPeriod() {
        // 10 × 60,000 ms = 600,000 ms between runs.
        return 10 * DateUtils.MINUTE_IN_MILLIS;
    }

    @Override
    public boolean isFinished() {
        // Returns false on every call, so this task never reports itself finished.
        return false;
    }
}
