/*
 * Receives connection results from the print manager and copies the new connected flag onto the
 * matching selected printer.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterSession;

class ConnectionStateListener implements PrintManager.ConnectionObserver{
    final PrinterSearchPresenter presenter;

    ConnectionStateListener(PrinterSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectResult(String idendifier, boolean connected) {
        PrinterSession session = presenter.findSelectedPrinter(idendifier);
        // An identifier that matches no selected printer is ignored, and no refresh is posted.
        if (session != null) {
            session.getPrinterInfo().setConnected(connected);

            presenter.refreshOnMainThread();
        }
    }
}
