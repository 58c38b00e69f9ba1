/*
 * Validates and saves a new hold number entered for the selected order. submit writes it through
 * OrderBusinessModel, queues a sync for that order number, then updates the number label, the
 * selected order's header, the dialog's shown order header and the order adapter so all of them
 * show the new number.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.main.PosControl;
import com.ixsalia.pos.order.OrderBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.GradeInputDialog;
import com.ixsalia.util.toast.NumberFormatUtils;

class TableNumberCallback implements GradeInputDialog.GradeInputListener {

    final TableNumberClickListener clickListener;

    TableNumberCallback(TableNumberClickListener tableNumberClickListener) {
        clickListener = tableNumberClickListener;
    }

    @Override
    public boolean validate(String tableNumber) {
        // Validation is left entirely to PosControl.checkHoldNumber.
        return PosControl.checkHoldNumber(tableNumber);
    }

    @Override
    public void submit(String tableNumber) {
        OrderBusinessModel orderBusinessModel = new OrderBusinessModel(clickListener.dialog.mActivity);
        orderBusinessModel.updatePhysicalInventory(clickListener.dialog.selectedOrder.getHeader().orderNo, tableNumber);
        orderBusinessModel.close();
        SyncManager2.INSTANCE.queueOrderSync(clickListener.dialog.selectedOrder.getHeader().orderNo, 2, 5, "修改牌号");
        clickListener.dialog.content.tableNumber.setText(NumberFormatUtils.normalize(String.format("%s: %s", new Object[]{clickListener.dialog.getContext().getString(R.string.pos_main_hold_number), tableNumber})));
        // Both the selected order's header and the dialog's order header are set, so either one
        // read later holds the new number.
        clickListener.dialog.selectedOrder.getHeader().tableNumber = tableNumber;
        clickListener.dialog.order.header.tableNumber = tableNumber;
        clickListener.dialog.orderAdapter.updateSelectedTableNumber(tableNumber);
    }

    @Override
    public void onCancel() {
    }
}
