/*
 * Handles the result of an IP-change run started by PrinterInitThread. It clears the presenter's
 * connecting flag first, then either rewrites the printer's address or reports failure to the
 * view.
 */
package com.ixsalia.print;

import com.ixsalia.print.type.net.ChangeIpController;
import com.ixsalia.util.NetworkUtil;

class PrinterInitCallback implements ChangeIpController.InitResultListener {
    final PrinterInitThread owner;
    final Long printerId;

    PrinterInitCallback(PrinterInitThread owner, Long printerId) {
        this.owner = owner;
        this.printerId = printerId;
    }

    /**
     * 初始化结果回调
     *
     * @param code 0 --- 成功
     *             其他 --- 失败
     */
    @Override
    public void onInitResult(int code) {
        // 恢复连接状态
        owner.presenter.connecting = false;

        if (code == 0) {
            // 初始化成功, 修改打印机 ip
            String newAddress = NetworkUtil.formatAddress(printerId);
            // Address and name both take the formatted id, which is the same value the thread
            // asked the controller to switch to.
            owner.netInfo.setAddress(newAddress);
            owner.netInfo.setName(newAddress);

            owner.presenter.mView.onInitPrinterComplete(owner.printer);
        } else {
            // 初始化失败
            owner.presenter.mView.onInitPrinterFailed(owner.printer);
        }
    }
}
