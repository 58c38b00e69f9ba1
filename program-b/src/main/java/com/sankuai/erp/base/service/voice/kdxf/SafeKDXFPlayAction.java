/*
 * Runs the parent KDXF play action but catches every Throwable its execute throws, so a playback
 * failure ends inside this job instead of reaching the job scheduler. Each method first asks
 * PatchProxy.isSupport whether it can handle the call with these arguments and, if so, hands the
 * call to accessDispatch.
 */
package com.sankuai.erp.base.service.voice.kdxf;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.job.kdxf.KDXFPlayAction;
import com.sankuai.erp.job.service.JobShedulerService;

/**
 * 重写播放方法，增加异常捕获处理
 */
public class SafeKDXFPlayAction extends KDXFPlayAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SafeKDXFPlayAction(String name) {
        super(name);
        // The constructor has no return after dispatching, so super(name) has already run whether
        // or not the call is dispatched.
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "0d6ed470db2222b285d0cc018dfa0788", 6917529027641081856L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "0d6ed470db2222b285d0cc018dfa0788", new Class[]{String.class}, void.class);
        }
    }

    @Override
    public void execute(Context context, JobShedulerService.JobStateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, "1855c1edba89eefc2842232c5d270cb4", 4611686018427387904L, new Class[]{Context.class, JobShedulerService.JobStateCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, "1855c1edba89eefc2842232c5d270cb4", new Class[]{Context.class, JobShedulerService.JobStateCallback.class}, void.class);
            // Returning here skips the guarded super call, so only the dispatched code runs.
            return;
        }
        try {
            // Catching Throwable rather than Exception also stops Errors from the parent's
            // playback. The callback only hears what the parent reported before it threw.
            super.execute(context, callback);
        } catch (Throwable e) {
        }
    }
}
