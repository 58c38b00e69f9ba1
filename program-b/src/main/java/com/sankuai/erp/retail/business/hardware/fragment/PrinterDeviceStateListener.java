/*
 * Relays each printer state change reported through DeviceStateListener to
 * PrinterManageFragment.onDeviceStateChanged, passing the printer and its new DeviceState
 * unchanged.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.DeviceStateListener;

/**
 * 打印机变更回调
 */
public final class PrinterDeviceStateListener implements DeviceStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrinterManageFragment fragment;

    public PrinterDeviceStateListener(PrinterManageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both arguments go into the patch Object[] in declaration order, and the Class[] mirrors
     * them. The accessDispatch call must keep the same order and types.
     */
    @Override
    public void onStateChanged(AbstractPrinter abstractPrinter, DeviceState deviceState) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{abstractPrinter, deviceState}, this, changeQuickRedirect, false,
                "561b543a75ecd655d802906ce3829558", 4611686018427387904L,
                new Class[]{AbstractPrinter.class, DeviceState.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{abstractPrinter, deviceState}, this, changeQuickRedirect, false,
                    "561b543a75ecd655d802906ce3829558", new Class[]{AbstractPrinter.class, DeviceState.class},
                    void.class);
            return;
        }
        // No thread switch happens here, so the fragment runs on whichever thread invoked
        // onStateChanged.
        fragment.onDeviceStateChanged(abstractPrinter, deviceState);
    }
}
