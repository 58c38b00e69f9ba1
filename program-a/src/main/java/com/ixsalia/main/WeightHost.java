/*
 * Gives a weight dialog, through WeightDialogCallback, PosActivity's current mWeight and control
 * of its waiting dialog. Both calls are passed straight to PosActivity.
 */
package com.ixsalia.main;

class WeightHost implements WeightDialogCallback {
    private final PosActivity posActivity;

    WeightHost(PosActivity posActivity){
        this.posActivity = posActivity;
    }

    @Override
    public double getWeight() {
        return posActivity.mWeight;
    }

    @Override
    public void showWaitingDialog(boolean canCancel) {
        posActivity.showWaitingDialog(canCancel);
    }
}
