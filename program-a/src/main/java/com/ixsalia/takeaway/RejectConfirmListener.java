package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Carries out a reject once it is confirmed. The orderProcessing flag guards against rejecting
 * twice.
 */
class RejectConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    final RejectClickListener rejectListener;
    final int position;
    final String orderNo;

    RejectConfirmListener(RejectClickListener rejectListener, int position, String orderNo) {
        this.rejectListener = rejectListener;
        this.position = position;
        this.orderNo = orderNo;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        if (!rejectListener.owner.orderProcessing) {
            rejectListener.owner.orderProcessing = true;
            // The entry is read before remove(), which shifts later rows. position must still
            // match list.
            TakeOrderEntity order = rejectListener.owner.list.get(position);
            rejectListener.owner.list.remove(position);
            rejectListener.owner.clickCallBack.onTakeawayError(orderNo);
            rejectListener.owner.handleOrderSettled(order);
            rejectListener.owner.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling releases the processing flag.
        rejectListener.owner.setOrderProcessing(false);
    }
}
