/*
 * Periodic task that checks the process's thread and open file-descriptor counts every 2 minutes.
 * execute does no measuring itself: it submits a MonitorAction wrapped with an Rx io worker, and
 * the action calls schedule, which calls printThreadAndFdInfo. Full thread names or descriptor
 * lists are logged only above 300 of each. Above 300 descriptors, the current TCP and UDP
 * connection tables are also saved to SharedPreferences.
 */
package com.sankuai.erp.retail.business.check.polltimer;

import android.content.Context;
import android.text.format.DateUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ProcessUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.base.platform.util.UnsubscribeAction;
import com.sankuai.erp.base.service.utils.LogUtils;

/**
 * 实时监控Task，每隔两分钟输出线程数和Fd数。
 * <p>
 */

public class ResourceMonitorTask extends TaskManager.PeriodicTask {

    /**
     * Robust 补丁重定向
     **/
    public static ChangeQuickRedirect patchRedirect;

    public ResourceMonitorTask() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "62483cf812efff60fdec23c3a4e44455", 6917529027641081856L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "62483cf812efff60fdec23c3a4e44455", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void execute() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "14036e65fa5c78bc77e11ee96a1fbcb9", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "14036e65fa5c78bc77e11ee96a1fbcb9", new Class[0], Void.TYPE);
         } else {
		// Hands the work to AppUtils.executeTask, bundling a fresh io-scheduler worker with a
		// MonitorAction that calls back into schedule.
		AppUtils.executeTask(new UnsubscribeAction(rx.schedulers.Schedulers.io().createWorker(), new MonitorAction(this)));
    }
    }

    private void printThreadAndFdInfo() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "006426051352ebc4731d61a1b1a34d83", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "006426051352ebc4731d61a1b1a34d83", new Class[0], Void.TYPE);
            return ;
        }
		// Any exception from the counts, the logging or saveFdInfo is caught and logged with its
		// message, so one failed check does not escape the task.
		try {
            int tc = ProcessUtils.threadCount();
            // With more than 300 threads the thread names are logged; at 300 or fewer only the
            // count is logged.
            if (tc > 300) {
                LogUtils.logVerbose("RealTimeMonitor","ThreadInfo: " + ProcessUtils.threadNames());
            }else{
                LogUtils.logVerbose("RealTimeMonitor","Current thread count: " + tc + " so don't log anything");
            }

            int fdCount = ProcessUtils.openFdCount();
            // Uses the same limit for descriptors: 301 open descriptors logs the full list and
            // saves connection data, 300 logs only the count.
            if (fdCount > 300) {
                LogUtils.logVerbose("RealTimeMonitor","FdInfo: " + ProcessUtils.listOpenFds());
                // Called only on the high-descriptor branch, after the descriptor list is logged.
                saveFdInfo();
            }else {
                LogUtils.logVerbose("RealTimeMonitor","Current fd count: " + fdCount + " so don't log anything");
            }
        } catch (Exception e) {
            LogUtils.logVerbose("RealTimeMonitor", "printThreadAndFdInfo error:" + e.getMessage());
        }
    }

    private void saveFdInfo() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "5906ad70c4a392fec47eee9e14e541d3", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "5906ad70c4a392fec47eee9e14e541d3", new Class[0], Void.TYPE);
         } else {
		// Writes the four connection tables under fixed keys in the private "sp_retail_fd"
		// preferences, so each save replaces the previous one. apply writes to disk
		// asynchronously.
		AppUtils.getApplication().getSharedPreferences("sp_retail_fd", Context.MODE_PRIVATE).edit()
                .putString("tcp", ProcessUtils.readTcpConnections())
                .putString("tcp6", ProcessUtils.readTcp6Connections())
                .putString("udp", ProcessUtils.readUdpConnections())
                .putString("udp6", ProcessUtils.readUdp6Connections())
                .apply();
    }
    }

    @Override
    public long getPeriod() {
        // 2 × 60,000 ms = 120,000 ms between runs.
        return 2 * DateUtils.MINUTE_IN_MILLIS;
    }

    @Override
    public boolean isFinished() {
        // Returns false on every call, so this task never reports itself finished.
        return false;
    }

    /**
     * Called by MonitorAction on the worker's thread.
     */
    public final void schedule() {
        printThreadAndFdInfo();
    }

}
