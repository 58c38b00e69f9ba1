/*
 * Supplies a process-wide ForegroundTracker through a lazily created instance, so callers that go
 * through getInstance share one started-activity count and one listener list.
 */
package com.sankuai.erp.base.platform.lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: App 前后台切换追踪者
 */
public class AppForegroundTracker extends ForegroundTracker {


    public static ChangeQuickRedirect quickRedirect3;
    private static volatile AppForegroundTracker instance;

    public AppForegroundTracker() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, "55c7a4999bad53d17c51e4ea8dc1a5d4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, "55c7a4999bad53d17c51e4ea8dc1a5d4", new Class[0], Void.TYPE);
        }
    }

    public static AppForegroundTracker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect3, true, "e7b90f8c8302cca48a76c590423cff15", 4611686018427387904L, new Class[0], AppForegroundTracker.class)) {
            return (AppForegroundTracker) PatchProxy.accessDispatch(new Object[0], null, quickRedirect3, true, "e7b90f8c8302cca48a76c590423cff15", new Class[0], AppForegroundTracker.class);
        }
        // Double-checked locking: the outer check keeps later calls lock-free, the inner check
        // stops two threads that both saw null from building two trackers, and volatile on
        // instance makes the fully constructed object visible to other threads.
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }

        return instance;
    }
}
