/*
 * Declares what a settlement screen must do: show details, refresh pay types, toggle a waiting
 * dialog and clear payment state.
 */
package com.ixsalia.main.settlement;

import com.ixsalia.main.PosActivitySettementEntity;

public interface SettlementView {

    void refreshPayTypes();

    /** 显示结算详情 */
    void showSettlement(PosActivitySettementEntity settlement, boolean refreshPayTypes);

    /** 显示或关闭等待窗口 */
    void showWaitingDialog(boolean show);

    void clearPaymentState();
}
