/*
 * Lists the status codes returned by the serial printer's status check, each with a readable
 * reason, and converts a code into the driver-level PrintDriverStatus.
 */
package com.sankuai.erp.print.driver.serial;

import com.sankuai.erp.print.device.PrintDriverStatus;

public enum SerialStatusEnum {
    // 0正常 1打印机缺纸 2打印机机芯过热 3打印机缓存已满 4打印机状态未知
    OK(0, "打印机就绪"),
    NO_PAPER(1, "打印机缺纸"),
    OVER_HEAT(2, "打印机机芯过热"),
    OVER_FLOW(3, "打印机缓存已满"),
    UNKNOWN(4, "打印机状态未知"),
    ;

    int status;
    String reason;

    SerialStatusEnum(int status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    /**
     * Codes 2 and 3 both map to RECOVERABLE_ERROR, while code 4 and any code outside 0 to 4 map to
     * DISCONNECT.
     */
    static PrintDriverStatus convertPrinterStatus(int driverStatusCode) {
        if (OK.status == driverStatusCode) {
            return PrintDriverStatus.OK;
        } else if (NO_PAPER.status == driverStatusCode) {
            return PrintDriverStatus.MISS_PAPER;
        } else if (OVER_HEAT.status == driverStatusCode) {
            return PrintDriverStatus.RECOVERABLE_ERROR;
        } else if (OVER_FLOW.status == driverStatusCode) {
            return PrintDriverStatus.RECOVERABLE_ERROR;
        }
        return PrintDriverStatus.DISCONNECT;
    }
}
