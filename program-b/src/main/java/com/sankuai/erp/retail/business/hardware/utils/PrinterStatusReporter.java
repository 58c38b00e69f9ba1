/*
 * Converts a printer connection state into a print-driver status code and sends it as a click
 * statistics event. reportDeviceState does the mapping and hands the code to reportPrinterStatus.
 * That method builds the nested payload with the printer id, the status and a fixed position id.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.print.aidl.PrinterHardWareInfoTO;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.printer.device.DeviceState;

import java.util.HashMap;

public final class PrinterStatusReporter {

    public static void reportDeviceState(String puid, DeviceState state) {
        int status;
        switch (state) {
            case DISCONNECTED:
                status = PrintDriverStatus.DISCONNECT.getCode();
                break;
            case CONNECTED:
                status = PrintDriverStatus.CONNECTED.getCode();
                break;
            case CONNECTING:
                status = PrintDriverStatus.CONNECTING.getCode();
                break;
            case IDLE:
                status = PrintDriverStatus.INIT.getCode();
                break;
            // Any state outside the four mapped ones produces no event at all.
            default:
                return;
        }
        reportPrinterStatus(puid, status, null);
    }

    /**
     * Hardware fields are added only when info is given; puid, status and posId are written in
     * every case.
     */
    private static void reportPrinterStatus(String puid, int status, PrinterHardWareInfoTO printerHardwareInfo) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> custom = new HashMap<>();
        if (printerHardwareInfo != null) {
            custom.put("brandName", printerHardwareInfo.getBrandName());
            custom.put("modelId", printerHardwareInfo.getModelId());
            custom.put("modelVersion", printerHardwareInfo.getModelVersion());
            custom.put("customBrandName", printerHardwareInfo.getCustomBrandName());
        }
        custom.put("puid", puid);
        custom.put("status", status);
        custom.put("posId", "0");
        // All values go under one "custom" entry of the outer map, which is the map handed to the
        // reporter.
        map.put("custom", custom);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(null), "b_qdznw0at", map, "c_crl0okqg");
    }
}
