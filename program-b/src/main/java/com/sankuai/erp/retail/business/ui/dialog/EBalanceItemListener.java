/*
 * Forwards a click on a scale in the device list to EBalanceDialog.onDeviceSelected, passing the
 * chosen scale and its position unchanged to the dialog it was built with.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.retail.business.adapter.EbalanceAdapter;

/**
 * 设备选择事件监听回调
 */
public final class EBalanceItemListener implements EbalanceAdapter.OnItemClickListener {

    private final EBalanceDialog dialog;

    public EBalanceItemListener(EBalanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(EBalance balance, int position) {
        dialog.onDeviceSelected(balance, position);
    }
}
