/*
 * Rx Action0 that ResourceMonitorTask.execute wraps with an io-scheduler worker. Calling it runs
 * the owner's schedule, which logs thread and file-descriptor counts.
 */
package com.sankuai.erp.retail.business.check.polltimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

/**
 * 监控任务
 * <p>
 */
public final class MonitorAction implements Action0 {
	/**
	 * Robust 补丁重定向
	 **/
	public static  ChangeQuickRedirect  patchRedirect;

	private final ResourceMonitorTask owner;

	public MonitorAction(ResourceMonitorTask owner) {
		this.owner = owner;
	}

	@Override
	public void call() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "9b92cd694ba8f1fb62bd5576428427c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "9b92cd694ba8f1fb62bd5576428427c0", new Class[0], Void.TYPE);
            return ;
        }
		// Reached only when no Robust patch has taken over call.
		this.owner.schedule();
	}
}
