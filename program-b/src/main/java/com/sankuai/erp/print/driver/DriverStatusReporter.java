/*
 * Forwards driver status and job outcomes to a PrinterContext and to PrintEventDispatcher. Status
 * goes through PrinterContext.setStatus, which fires an event only when the status changes.
 */
package com.sankuai.erp.print.driver;

import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;

public class DriverStatusReporter {

    private PrinterContext driver;

    public DriverStatusReporter(PrinterContext driver) {
        this.driver = driver;
    }

    public synchronized void reportStatus(PrintDriverStatus status) {
        driver.setStatus(status);
    }

    public synchronized void reportJobResult(String jobId, PrintJobStatusEnum statusEnum) {
        // Every status other than DONE counts as a failure. The device is set to DISCONNECT first,
        // so its status event goes out before the job failure event.
        switch (statusEnum) {
            case DONE:
                PrintEventDispatcher.getInstance().notifyJobSuccess(driver.getDeviceId(), jobId, "");
                break;
            default:
                // 失败时将设备状态置为断开
                reportStatus(PrintDriverStatus.DISCONNECT);
                PrintEventDispatcher.getInstance().notifyJobFailure(driver.getDeviceId(), jobId, "打印失败");
                break;
        }
    }

    /**
     * The body is empty, so calls have no effect.
     */
    public synchronized void flush() {

    }
}
