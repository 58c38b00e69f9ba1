/*
 * Shared Runnable that calls AppUtils.killCurrentProcess() when run, so it can be handed to
 * anything that runs a task in order to end the current process.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 杀死当前进程的任务
 */
public final class ProcessRunnable implements Runnable {


    public static ChangeQuickRedirect quickRedirect;
    public static final Runnable INSTANCE;

    static {
        // A static final field must be assigned on every path, so when a patch takes over class
        // setup INSTANCE is set to null and no ProcessRunnable is created here.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "b7e33ff13401ec8c95b935b1ee1a8bca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "b7e33ff13401ec8c95b935b1ee1a8bca", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ProcessRunnable();
        }
    }

    /**
     * 任务执行
     */
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c7591b668e2527794326f4cd08c311dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c7591b668e2527794326f4cd08c311dc", new Class[0], Void.TYPE);
            return;
        }
        AppUtils.killCurrentProcess();
    }
}
