/*
 * Links the adapter's selection callback to the activity: each selected menu entry is passed
 * straight to showFragment, which swaps the visible fragment.
 */
package com.sankuai.erp.retail.business.cashier.activity;

import com.sankuai.erp.retail.business.cashier.bean.CashierMenuData;

final class MenuSelectionBridge implements CashierSettingActivity.MenuAdapter.OnMenuSelectListener {

    private final CashierSettingActivity activity;

    MenuSelectionBridge(CashierSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuSelected(CashierMenuData menu) {
        activity.showFragment(menu);
    }
}
