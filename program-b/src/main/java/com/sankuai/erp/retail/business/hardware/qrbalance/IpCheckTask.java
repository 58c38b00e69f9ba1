/*
 * Probes one IP address as a Callable<Boolean> so many probes can be handed to an executor
 * together. call() delegates to checkIp(), which counts an address as usable when PingChecker.ping
 * returns false and then reports it through the optional ProbeCallback. The nested ProbeCallback
 * also declares onScanFinished, which this class never calls; IpScanner.runProbes fires it once
 * per batch.
 */
package com.sankuai.erp.retail.business.hardware.qrbalance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.utils.PingChecker;

import java.util.concurrent.Callable;

/**
 * IP检测任务
 */
public class IpCheckTask implements Callable<Boolean> {
    /**
     * Robust hot-fix hook: when a patch is installed here and supports a method, PatchProxy runs
     * the patch and the body below is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private String ip;
    private ProbeCallback callback;

    public IpCheckTask(String ip, ProbeCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ip, callback}, this, quickRedirect, false, "dc991ccd642105f60fa32239af815069", 6917529027641081856L, new Class[]{String.class, ProbeCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ip, callback}, this, quickRedirect, false, "dc991ccd642105f60fa32239af815069", new Class[]{String.class, ProbeCallback.class}, Void.TYPE);
            return;
        }
        this.ip = ip;
        this.callback = callback;
    }

    /**
     * 检测IP
     *
     * @return true 可用    false 不可用
     */
    public Boolean checkIp() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f159a1d972911f82dcdf50d5ddb00c27", 4611686018427387904L, new Class[0], Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f159a1d972911f82dcdf50d5ddb00c27", new Class[0], Boolean.class);
        }
        // Usable is the inverse of the ping outcome. The callback fires only for usable addresses,
        // and when the task runs through an executor it fires on that executor's thread.
        boolean result = !PingChecker.ping(ip);
        if (result && callback != null) {
            callback.onUsableIp(ip);
        }
        return result;
    }

    @Override
    public Boolean call() throws Exception {
        // Lets ExecutorService.invokeAll run the probe; the Boolean result is what runProbes
        // checks to decide found.
        return checkIp();
    }

    /**
     * IP探测回调
     * <p>
     * 主要用于接收可用IP
     */
    public interface ProbeCallback {
        /**
         * 扫描到可用IP回调
         *
         * @param ip 可用IP
         */
        void onUsableIp(String ip);

        /**
         * 扫描完成
         *
         * @param found 是否存在可用IP
         */
        void onScanFinished(boolean found);
    }
}
