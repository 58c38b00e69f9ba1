/*
 * Background thread that tries to move a found network printer to a new address. It takes the next
 * candidate id and starts a ChangeIpController from the printer's current address to that
 * formatted id. PrinterInitCallback then handles the result. If no candidate is left, the thread
 * clears the connecting flag and reports failure itself.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.type.net.ChangeIpController;
import com.ixsalia.util.NetworkUtil;

class PrinterInitThread extends Thread {
    final PrinterSearchPresenter presenter;
    final AddressIterator initCallbackPrinter;
    final NetPrinterInfo netInfo;
    final PrinterSession printer;

    PrinterInitThread(
            PrinterSearchPresenter presenter
            , AddressIterator initCallbackPrinter, NetPrinterInfo netInfo, PrinterSession printer) {
        this.presenter = presenter;
        this.initCallbackPrinter = initCallbackPrinter;
        this.netInfo = netInfo;
        this.printer = printer;
    }

    @Override
    public void run() {
        Long id = initCallbackPrinter.nextAddress();
        if (id != null) {
            ChangeIpController ipController = new ChangeIpController(
                    presenter.mContext
                    , netInfo.getAddress()
                    , NetworkUtil.formatAddress(id));
            // The callback keeps this thread and the id, which lets it reach the presenter, net
            // info and printer once the controller reports.
            ipController.setInitResultListener(new PrinterInitCallback(this, id));
            ipController.start();
        } else {
            // 恢复连接状态
            presenter.connecting = false;

            // 直接在此处进行初始化失败提醒
            presenter.mView.onInitPrinterFailed(printer);
        }
    }
}
