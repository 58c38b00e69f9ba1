package com.ixsalia.main;

import com.ixsalia.AuditStatusManager;
import com.ixsalia.PayResultHelper;
import com.ixsalia.log.TrackLogger;

import io.reactivex.schedulers.Schedulers;

/**
 * After the wallet account is registered in callback mode, the same follow-ups as the direct
 * registration run: both audit states are synced and the merchant-upgrade support is read.
 */
class PosWalletRegisterCallback implements PayResultHelper.PayAccountCallback {

    @Override
    public void success() {
        Schedulers.io().scheduleDirect(() -> {
            AuditStatusManager.INSTANCE.syncAuditStatus(true);
            AuditStatusManager.INSTANCE.syncAuditStatus(false);
            PosControl.getSupportUpgradeToIndividualMerchant();
        });
    }

    @Override
    public void onFailure() {
        TrackLogger.INSTANCE.writeLog("wallet", "register wallet failed");
    }
}
