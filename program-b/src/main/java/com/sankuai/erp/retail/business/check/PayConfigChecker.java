/*
 * Check step that starts the pay type sync and blocks the calling thread until the sync reports
 * back or two seconds pass. The anonymous listener and isPassed coordinate through the static
 * waitLock and a one-element flag array. Either callback sets the flag and notifies under the
 * lock, and isPassed waits under the same lock only while the flag is unset. Apart from a patched
 * dispatch, the step reports success in every outcome.
 */
package com.sankuai.erp.retail.business.check;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;

import java.util.List;

public class PayConfigChecker implements CheckItem {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so every PayConfigChecker instance and its listeners synchronize on one shared
     * monitor; getWaitLock exposes it to the anonymous listener.
     */
    private static final Object waitLock;

    static {
        // Stays null when a patch takes over the initialization.
        Object lock = null;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5b6d181fa3b1756aa1c8dab51d045357", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5b6d181fa3b1756aa1c8dab51d045357", new Class[0], Void.TYPE);
        } else {
            lock = new Object();
        }
        waitLock = lock;
    }

    public PayConfigChecker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d0584feb246a0df4b4f2e1ea8f0fc7a4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d0584feb246a0df4b4f2e1ea8f0fc7a4", new Class[0], Void.TYPE);
        }
    }

    public static Object getWaitLock() {
        return waitLock;
    }

    @Override
    public boolean isPassed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "118a22e88f5fc1a9c6eb88e4903d38f0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "118a22e88f5fc1a9c6eb88e4903d38f0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals; its element is written by the callbacks and read by isPassed, each time
        // under waitLock.
        final boolean[] done = new boolean[1];
        BusinessSyncManager.getInstance().syncPayTypes(new AbstractSyncTask.SyncListener<List<PayType>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(List<PayType> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "cb0b7a9990755609b43a7ffbe818bc54", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "cb0b7a9990755609b43a7ffbe818bc54", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                synchronized (PayConfigChecker.getWaitLock()) {
                    // The received list is not used; success and error both simply mark the sync
                    // as finished.
                    done[0] = true;
                    PayConfigChecker.getWaitLock().notifyAll();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "f20987fb3ec86f6512267ef0697e2606", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "f20987fb3ec86f6512267ef0697e2606", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                synchronized (PayConfigChecker.getWaitLock()) {
                    done[0] = true;
                    PayConfigChecker.getWaitLock().notifyAll();
                }
            }
        });
        // Waits at most two seconds for the pay type sync to report back.
        try {
            synchronized (waitLock) {
                // Checking the flag before waiting covers a callback that ran before this block,
                // including one delivered synchronously inside syncPayTypes; without the check,
                // the thread would wait the full 2000 ms.
                if (!done[0]) {
                    waitLock.wait(2000);
                }
            }
            // Returns true whether the sync finished or the timeout elapsed, so a slow or failing
            // sync does not fail this step.
            return true;
        } catch (InterruptedException e) {
            // An interrupt during the wait is only printed, and the step still passes.
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在拉取支付配置";
    }
}
