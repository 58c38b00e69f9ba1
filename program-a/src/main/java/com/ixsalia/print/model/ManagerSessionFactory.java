/*
 * Creates sessions bound to the manager given at construction, with no encoder factory set, so
 * they fall back to PrinterSession's protocol-based default.
 */
package com.ixsalia.print.model;

class ManagerSessionFactory implements PrintManager.SessionFactory {
    final PrintManager printManager;
    ManagerSessionFactory(PrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public PrinterSession createSession(PrintManager manager, PrinterInfo printerInfo) {
        return new PrinterSession(printManager, printerInfo);
    }
}
