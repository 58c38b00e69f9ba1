/*
 * Rebuilds the view's selected-printer list from the presenter's selections. It clears the list,
 * then adds each selection's session, fetched from the shared PrintManager, together with its
 * usages. A null selection list leaves the view empty.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;

class SelectionRefreshRunnable implements Runnable{
    final PrinterSearchPresenter presenter;

    SelectionRefreshRunnable(PrinterSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // 清空已选择的打印机
        presenter.mView.clearSelections();

        // 逐个填充已选择的打印机
        if (presenter.mSelections != null) {
            for(PrinterSelection selection : presenter.mSelections) {
                PrinterInfo printer = selection.getPrinter();
                // Only type 1 printers have their connected flag re-read from the print manager
                // before display.
                if (printer.getType() == 1) {
                    // 同步连接状态
                    printer.setConnected(presenter.printManager.isConnected(printer));
                }

                presenter.mView.addSelectedPrinter(
                        PrintManager.INSTANCE.getPrinter(printer)
                        , selection.getUsages());
            }
        }
    }
}
