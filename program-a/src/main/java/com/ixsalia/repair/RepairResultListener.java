/*
 * Listener for TakeOutPaymentPresenter results that, on failure and on success alike, shows
 * SelfRepairMain's networking text again and hides its progress view.
 */
package com.ixsalia.repair;

import android.view.View;

import com.ixsalia.pos.TakeOutPaymentPresenter;

class RepairResultListener implements TakeOutPaymentPresenter.Listener {
    final SelfRepairMain selfRepairMain;

    RepairResultListener(SelfRepairMain selfRepairMain) {
        this.selfRepairMain = selfRepairMain;
    }

    @Override
    public void onFailure() {
        //error
        selfRepairMain.repairNetworking_text.setVisibility(View.VISIBLE);
        selfRepairMain.repairNetworking_progress.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        //success
        selfRepairMain.repairNetworking_text.setVisibility(View.VISIBLE);
        selfRepairMain.repairNetworking_progress.setVisibility(View.GONE);
    }
}
