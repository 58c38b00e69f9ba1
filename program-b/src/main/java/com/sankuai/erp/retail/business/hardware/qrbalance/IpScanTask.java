/*
 * Lets a batch of IpCheckTask callables be probed off the caller's thread. run() hands the list
 * and callback back to IpScanner.runProbes, which blocks until every probe ends and then reports
 * onScanFinished once.
 */
package com.sankuai.erp.retail.business.hardware.qrbalance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * IP扫描线程
 */
public final class IpScanTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private final IpScanner scanner;
    /**
     * Raw list; IpScanner fills it with IpCheckTask instances, which runProbes passes straight to
     * invokeAll.
     */
    private final List candidates;
    private final IpCheckTask.ProbeCallback callback;

    public IpScanTask(IpScanner scanner, List candidates, IpCheckTask.ProbeCallback callback) {
        this.scanner = scanner;
        this.candidates = candidates;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5009f6d1bbcb86ea15f591ad5b9b33f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5009f6d1bbcb86ea15f591ad5b9b33f1", new Class[0], Void.TYPE);
            return;
        }

        // Blocking call, made on the dedicated thread that IpScanner.scanCandidates starts for
        // this task.
        scanner.runProbes(candidates, callback);
    }
}
