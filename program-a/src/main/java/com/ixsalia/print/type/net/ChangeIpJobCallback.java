/*
 * Watches the print job that carries the new IP and turns its final status into a result code for
 * the controller's callback, then optionally restores the saved Wi-Fi.
 */
package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.util.log.AppLogger;

class ChangeIpJobCallback implements PrintTask2.StatusObserver {
    final ChangeIpWorker worker;

    ChangeIpJobCallback(ChangeIpWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onStatusChanged(PrintTask2 job, int status) {
        // Intermediate status changes are ignored; only a finished job is reported.
        if (job.isFinished()) {
            AppLogger.INSTANCE.logObject("change ip job ended, result: %s", status == 4 ? "Success" : "Failed");
            // Status 4 maps to code 0 and status 5 to code 4; any other final status logs as
            // Failed but calls no callback.
            if (status == 4) {
                if (worker.controller.callback != null) worker.controller.callback.onResult(0);
            } else if (status == 5) {
                if (worker.controller.callback != null) worker.controller.callback.onResult(4);
            }
            // This restore runs for every finished job, whatever its status, whenever the worker's
            // flag is set.
            if (worker.restoreWifiOnFail) {
                worker.controller.restoreWifi(worker.controller.savedWifi);
            }
        }
    }
}
