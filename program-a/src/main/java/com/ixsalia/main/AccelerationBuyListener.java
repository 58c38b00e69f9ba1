/*
 * Shows the acceleration-package purchase screen when the user confirms a dialog, passing on the
 * payment type it was built with; cancelling or choosing the neutral button does nothing.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.pos.acceleration.AccelerationPackageBuyActivity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

class AccelerationBuyListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity posActivity;
    final ActivityRoot activity;
    /**
     * Carried unchanged into the launched screen under the "PaymentType" extra key.
     */
    final int paymentType;

    AccelerationBuyListener(PosActivity posActivity, ActivityRoot activity, int paymentType) {
        this.posActivity = posActivity;
        this.activity = activity;
        this.paymentType = paymentType;
    }

    @Override
    public void onConfirm() {
        //跳转到购买加速包界面
        Intent intent = new Intent(activity, AccelerationPackageBuyActivity.class);
        intent.putExtra("PaymentType", paymentType);
        // Started from the stored activity rather than the POS activity, so the new screen opens
        // on top of whichever screen showed the dialog.
        activity.startActivity(intent);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNeutral() {

    }
}
