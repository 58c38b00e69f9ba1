/*
 * Runnable that delivers the InputDevice captured at construction to ScanGunFragment.onScanDevice
 * when run.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.InputDevice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 扫码枪设备任务
 */
public final class ScanGunDeviceTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanGunFragment fragment;
    /**
     * Device captured when the task is created. The task reports this device, not whatever is
     * current when it runs.
     */
    private final InputDevice device;

    public ScanGunDeviceTask(ScanGunFragment fragment, InputDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void run() {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d53df610f6706e33b5c9c4e338918df1",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d53df610f6706e33b5c9c4e338918df1", new Class[0], void.class);
            return;
        }
        // The fragment receives the stored device exactly as it was captured.
        fragment.onScanDevice(device);
    }
}
