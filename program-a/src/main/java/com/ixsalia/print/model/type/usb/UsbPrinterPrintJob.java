/*
 * Runs one discovery pass over the USB printers that UsbPrintManager lists, opening a session for
 * each through PrintManager and reporting it as a result. Before each result is passed on,
 * addResult lays the matching PrinterSettings over the session's UsbPrinterInfo. The status is set
 * to 1 at construction, and start calls onStarted, handles every printer and then calls
 * onCompleted on the calling thread.
 */
package com.ixsalia.print.model.type.usb;

import com.ixsalia.print.model.AbstractPrintTask;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterSession;

import java.util.HashMap;
import java.util.Map;

public class UsbPrinterPrintJob extends AbstractPrintTask {
    private PrintManager manager;

    public UsbPrinterPrintJob(PrintManager manager) {
        this.manager = manager;
        setStatus(1);
    }

    /**
     * Keyed by device path, so entries sharing a path collapse into the last one, and HashMap
     * gives no fixed visiting order.
     */
    private HashMap<String, PrinterInfo> buildPrinterMap() {
        HashMap<String, PrinterInfo> map = new HashMap<String, PrinterInfo>();
        for (UsbPrinterInfo i : UsbPrintManager.INSTANCE.getPrinterList()) {
            map.put(i.getPath(), i);
        }
        return map;
    }

    @Override
    public void addResult(PrinterSession session) {
        // Assumes the session wraps a UsbPrinterInfo, and any other type throws
        // ClassCastException.
        UsbPrinterInfo info = (UsbPrinterInfo) session.getPrinterInfo();
        PrinterSettings printer = UsbPrintManager.INSTANCE.findPrinterProperty(info);
        // With no matching settings the info keeps its values and the session is still reported.
        if (printer != null) {
            info.setProtocol(printer.getProtocol());
            info.setName(printer.getName());
            info.setRequireVerify(printer.isRequireVerify());

            if (printer.getHeight() != 0) {
                info.setHeight(printer.getHeight());
            }
            if (printer.getWidth() != 0) {
                info.setWidth(printer.getWidth());
            }
            if (printer.getPrintOneSleepMillis() > 0) {
                info.setPrintOneSleepMillis(printer.getPrintOneSleepMillis());
            }
            if (printer.getArabicStartCodeTable() != null) {
                info.setArabicStartCodeTable(printer.getArabicStartCodeTable());
            }
            if (printer.getArabicEndCodeTable() != null) {
                info.setArabicEndCodeTable(printer.getArabicEndCodeTable());
            }
            if (printer.getPrintType() > 0) {
                info.setPrintType(printer.getPrintType());
            }

            if (printer.getSendBulkSize() > 0) {
                info.setSendBulkSize(printer.getSendBulkSize());
            }

            // Copied unconditionally, so settings left at the default true override a device value
            // of false.
            info.setSupportRaster(printer.isSupportRaster());
        }
        super.addResult(session);
    }

    @Override
    public void start() {
        onStarted();
        synchronized (this) {
            for (Map.Entry<String, PrinterInfo> i : buildPrinterMap().entrySet()) {
                PrinterInfo printerInfo = i.getValue();
                PrinterSession session = manager.getPrinter(printerInfo);
                addResult(session);
            }
        }
        onCompleted();
    }

    @Override
    public void cancel() {

    }
}
