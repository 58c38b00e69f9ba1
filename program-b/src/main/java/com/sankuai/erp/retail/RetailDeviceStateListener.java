/*
 * Forwards printer state changes to the application. The single instance made at class load hands
 * each printer and state pair to RetailApplication.reportPrinterState unchanged. A patch
 * registered on changeQuickRedirect can replace either the initializer or the forwarding.
 */
package com.sankuai.erp.retail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.DeviceStateListener;

/**
 * 当前设备状态监听
 */
public final class RetailDeviceStateListener implements DeviceStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared listener to register with printers; it is not assigned if a patch takes over the
     * static initializer.
     */
    public static DeviceStateListener instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0b93538416264cd82fb64e065d186c7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0b93538416264cd82fb64e065d186c7b", new Class[0], Void.TYPE);
        } else {
            instance = new RetailDeviceStateListener();
        }
    }

    @Override // com.sankuai.erp.printer.device.DeviceStateListener
    public void onStateChanged(AbstractPrinter printer, DeviceState state) {
        if (PatchProxy.isSupport(new Object[]{printer, state}, this, changeQuickRedirect, false, "2a6cf91cc6b2e8b900c34983d747ee20", 4611686018427387904L, new Class[]{AbstractPrinter.class, DeviceState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printer, state}, this, changeQuickRedirect, false, "2a6cf91cc6b2e8b900c34983d747ee20", new Class[]{AbstractPrinter.class, DeviceState.class}, Void.TYPE);
        } else {
            // Nothing is filtered or checked here, so every callback, including a repeat of the
            // same state, reaches the report call.
            RetailApplication.reportPrinterState(printer, state);
        }
    }
}
