/*
 * Applies a completed settlement to the POS activity in a fixed order. It closes the hold dialog
 * when a pending settlement is in progress, resets payMark, refreshes member data and totals the
 * change across pay lines. It then updates the paid amount and member info, may upload products
 * for AI, opens the cash box when asked and finishes the settlement last. The refresh and clear
 * callbacks do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.main.settlement.SettlementView;

import java.util.ArrayList;

/**
 * 结账成功回调
 */
class SettlementListener implements SettlementView {
    final PosActivity posActivity;

    SettlementListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void showWaitingDialog(boolean show) {
        posActivity.showWaitingDialog(show);
    }

    @Override
    public void showSettlement(PosActivitySettementEntity info, boolean reopenIfFailed) {
        // The hold dialog is dismissed only when a pending settlement is in progress and the
        // dialog exists; otherwise this step is skipped.
        if (posActivity.isPendingSettlement) {
            if (posActivity.mPosHoldDialog != null) {
                posActivity.mPosHoldDialog.dismiss();
            }
        }
        posActivity.payMark = 0;
        posActivity.refreshVipInfo();

        // Sums change over every pay line. For example, lines with change 2.0 and 0.5 give 2.5,
        // and an empty payTypeList gives 0.
        double change = 0;
        for (PosActivityPayTypeItem pay : info.payTypeList) {
            change += pay.change;
        }

        posActivity.selectedAdapter.updatePaidAmount(info.receivedAmount, change);
        posActivity.updateMemberInfo(info.vipEntity, info.preferentialAmount);

        // Products are uploaded only when the setting allows AI and the settlement carries a
        // non-null product list.
        if (posActivity.posSettingEntity.isCanUseAI()) {
            ArrayList<PosActivityProductEntity> tempProductEntityList = info.productList;
            if (tempProductEntityList != null) {
                posActivity.uploadProductInfoToAi(tempProductEntityList);
            }
        }

        // When the flag is true, the cash box is opened before the settlement finishes.
        if (reopenIfFailed) {
            posActivity.openCashBox();
        }

        // Runs last, after the paid amount, member data and optional steps above have been
        // applied.
        posActivity.settlementFinish();
    }

    @Override
    public void refreshPayTypes() {

    }

    @Override
    public void clearPaymentState() {

    }
}
