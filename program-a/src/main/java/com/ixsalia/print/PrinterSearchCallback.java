/*
 * Turns search-task events into presenter and view updates. Cancel and completion are dropped
 * while the presenter still reports a search running. Each result is first filtered, then filled
 * in from saved settings and named. It is then either added straight to the selections or shown
 * once in the found list.
 */
package com.ixsalia.print;

import android.text.TextUtils;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.model.type.usb.PrinterSettings;
import com.ixsalia.print.usage.PrinterUsageHelper;
import com.ixsalia.util.NetworkUtil;

class PrinterSearchCallback implements PrintTask.PrintTaskListener {
    final PrinterSearchPresenter presenter;

    PrinterSearchCallback(PrinterSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStarted() {
        presenter.mView.onSearchStarted();
    }

    @Override
    public void onCancelled() {
        if (presenter.isSearching()) {
            return;
        }

        presenter.mView.onSearchCancelled();
    }

    @Override
    public void onCompleted() {
        if (presenter.isSearching()) {
            return;
        }

        presenter.onSearchCompleted();
    }

    @Override
    public void onResult(PrinterSession printer) {
        // A printer that is already selected is dropped before any of its info is changed.
        if (presenter.isSelected(printer.getPrinterInfo())) {
            return;
        }

        // Saved values are applied only to protocol 0 printers, and only when the type store
        // exists. A saved width or height of 0 keeps the searched value, as does a sleep time or
        // bulk size of 0 or less.
        if (null != presenter.printerTypeStore && (printer.getProtocol() == 0)) {
            // 尝试从之前保存的信息中找到指定打印机的接口信息
            PrinterSettings prePrinter = presenter.printerTypeStore.findByIdentifier(printer.getIdentifier());
            if (prePrinter != null) {
                // A type 6 printer keeps the name found by the search instead of the saved one.
                if (printer.getType() != 6) {
                    printer.getPrinterInfo().setName(prePrinter.getName());
                }

                if (prePrinter.getWidth() != 0) {
                    printer.getPrinterInfo().setWidth(prePrinter.getWidth());
                }

                if (prePrinter.getHeight() != 0) {
                    printer.getPrinterInfo().setHeight(prePrinter.getHeight());
                }

                if (prePrinter.getPrintOneSleepMillis() > 0) {
                    printer.getPrinterInfo().setPrintOneSleepMillis(prePrinter.getPrintOneSleepMillis());
                }

                if (prePrinter.getSendBulkSize() > 0) {
                    printer.getPrinterInfo().setSendBulkSize(prePrinter.getSendBulkSize());
                }
            }
        }

        // 类型 3 与 6 仅在没有名称时才设置默认名称
        if ((printer.getType() != 3 && printer.getType() != 6)
                || TextUtils.isEmpty(printer.getPrinterInfo().getName())) {
            // For example, a type 3 printer that already has a name keeps it, while a type 2
            // printer always takes the name from usageStore.
            printer.getPrinterInfo().setName(presenter.usageStore.getPrinterName(printer.getPrinterInfo()));
        }

        PrinterSelection selection = null;
        // Protocols 1 and 2 get preset usage lists and skip the found list; any other protocol
        // leaves selection null.
        if (printer.getProtocol() == 1) {
            selection = new PrinterSelection(
                    printer.getPrinterInfo()
                    , PrinterUsageHelper.getUsagesForProtocolOne());
        } else if (printer.getProtocol() == 2) {
            selection = new PrinterSelection(
                    printer.getPrinterInfo()
                    , PrinterUsageHelper.getUsagesForProtocolTwo());
        }

        // put returns null only for an identifier not yet in the map, so the view sees each
        // printer once; a repeat replaces the stored session silently. For type 2, the info is
        // cast to NetPrinterInfo to read the address key that is checked against knownAddresses.
        if (selection != null) {
            // 按照预设的作用直接加入到已添加的打印机列表
            presenter.addSelection(selection);
        } else if (null == presenter.printersByIdentifier.put(printer.getIdentifier(), printer)) {
            // 检查是否可以进行初始化
            if (printer.getType() == 2
                    && PrinterSearchPresenter.knownAddresses.contains(NetworkUtil.toAddressKey(((NetPrinterInfo) printer.getPrinterInfo()).getAddress()))) {

                // 满足初始化条件
                presenter.mView.addUninitializedPrinter(printer);
            } else {
                // 普通的搜索结果呈现
                presenter.mView.addFoundPrinter(printer);
            }
        }
    }
}
