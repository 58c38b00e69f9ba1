/*
 * Runs a task that asks the cloud driver for its printer list, reduces it to one printer per
 * identifier, and adds whatever the PrintManager returns for each printer to the task's results.
 * It reports start and completion around that loop.
 */
package com.ixsalia.print.model.type.cloud;

import com.ixsalia.print.model.AbstractPrintTask;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;

import java.util.HashMap;
import java.util.Map;

public class CloudPrintTask extends AbstractPrintTask {
    private PrintManager manager;

    public CloudPrintTask(PrintManager manager) {
        this.manager = manager;
        this.setStatus(1);
    }

    /**
     * Keys by identifier, so if two listed printers share one, the later one in the list replaces
     * the earlier one.
     */
    private HashMap<String, PrinterInfo> getPrinterMap() {
        HashMap<String, PrinterInfo> map = new HashMap<>();
        for (CloudPrinterInfo printer : CloudPrintManager.INSTANCE.getPrinterList()) {
            map.put(printer.getIdentifier(), printer);
        }
        return map;
    }

    @Override
    public void start() {
        onStarted();
        synchronized (this) {
            for (Map.Entry<String, PrinterInfo> entry : getPrinterMap().entrySet()) {
                final PrinterInfo printerInfo = entry.getValue();
                addResult(manager.getPrinter(printerInfo));
            }
        }
        onCompleted();
    }

    @Override
    public void cancel() {

    }
}
