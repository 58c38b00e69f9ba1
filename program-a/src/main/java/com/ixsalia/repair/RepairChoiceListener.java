/*
 * Turns a pick in the repair chooser into a confirm dialog for the chosen RepairItem.
 */
package com.ixsalia.repair;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;

class RepairChoiceListener implements SelectDialog.ChoiceListener {
    final ArrayList items;
    final RepairMessageHandler messageHandler;

    RepairChoiceListener(RepairMessageHandler repairMessageHandler, ArrayList arrayList) {
        this.messageHandler = repairMessageHandler;
        this.items = arrayList;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same list whose titles filled the chooser, so a tap on the
        // third title confirms the third item.
        new RepairItemTask(this.messageHandler.selfRepairMain, (RepairItem) this.items.get(position)).showConfirmDialog();
    }

    @Override
    public void onStateChanged(boolean async) {
        DialogCallbacks.defaultStateChanged(this, async);
    }
}
