/*
 * Callback for automatic printer adding that shows the add result on PosActivity through
 * AutoAddNotifier once the add process reports that it has finished.
 */
package com.ixsalia.main;

import com.ixsalia.print.AutoAddNotifier;
import com.ixsalia.print.AutoAddPrinterManager;

class PrintCallbackListener implements AutoAddPrinterManager.AddCallback {
    final PosActivity posActivity;

    PrintCallbackListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onAddFinished(AutoAddPrinterManager.AddResult result) {
        AutoAddNotifier.showAddResult(posActivity, result);
    }
}
