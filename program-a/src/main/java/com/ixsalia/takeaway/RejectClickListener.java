package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.report.ui.PasswordVerificationDialog;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Rejects an order, asking for confirmation first and, without delete permission, a password
 * before that.
 */
class RejectClickListener implements View.OnClickListener {

    final TakeOrderAdapter owner;
    final int position;
    final String orderNo;

    RejectClickListener(TakeOrderAdapter owner, int position, String orderNo) {
        this.owner = owner;
        this.position = position;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Both paths end by running this same confirm dialog.
        Runnable showConfirm = () -> {
            // The confirm listener takes position and orderNo as they were when this listener was
            // created.
            ConfirmDialog dialog = new ConfirmDialog(owner.context, new RejectConfirmListener(this, position, orderNo));
            dialog.setMessage(owner.context.getString(R.string.pos_phone_order_reject));
            dialog.setTitle(owner.context.getString(R.string.new_pos_confirm_title));
            dialog.getCancelButton().setText(owner.context.getString(R.string.lqj_cancel));
            dialog.getConfirmButton().setText(owner.context.getString(R.string.lqj_ok));
            dialog.show();
        };
        // without the delete permission a password check comes first
        if (!owner.userPermission.hasDeleteProductPermission()) {
            PasswordVerificationDialog passwordDialog = new PasswordVerificationDialog(owner.context);
            passwordDialog.setCallback(new RejectPasswordCallback(this, showConfirm));
            passwordDialog.show();
        } else {
            showConfirm.run();
        }
    }
}
