/*
 * Receives the result of an automatic USB printer add started by UsbStateReceiver, and shows that
 * result on the receiver's activity through AutoAddNotifier.
 */
package com.ixsalia.main;

import com.ixsalia.print.AutoAddNotifier;
import com.ixsalia.print.AutoAddPrinterManager;

class UsbPrinterCallback implements AutoAddPrinterManager.AddCallback {

    final UsbStateReceiver receiver;

    /**
     * 构造USB打印机热插拔回调
     */
    UsbPrinterCallback(UsbStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAddFinished(AutoAddPrinterManager.AddResult result) {
        AutoAddNotifier.showAddResult(receiver.activity, result);
    }
}
