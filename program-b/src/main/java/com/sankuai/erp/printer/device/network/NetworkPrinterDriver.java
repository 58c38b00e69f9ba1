/*
 * A network printer that reuses the USB driver path unchanged, except that it skips the empty job
 * the parent queues on connect.
 */
package com.sankuai.erp.printer.device.network;

import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.common.BasePrinterDriver;

/**
 * 基于USB驱动的网络打印机驱动
 */
public class NetworkPrinterDriver extends BasePrinterDriver {
    
    public NetworkPrinterDriver(String deviceName, PrinterRoleEnum role, String brand, String deviceId, int width) {
        super(deviceName, role, brand, deviceId, width);
    }

    /**
     * 连接成功后不发送空打印任务
     */
    @Override
    protected void sendEmptyJob() {
    }
}
