/*
 * Click handler for one menu row. onBindViewHolder attaches a new one on every bind, and a click
 * forwards the holder to MenuAdapter.handleItemClick, which reads the holder's current layout
 * position.
 */
package com.sankuai.erp.retail.business.cashier.activity;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

    private final CashierSettingActivity.MenuAdapter adapter;
    private final CashierSettingActivity.MenuAdapter.MenuViewHolder holder;

    MenuItemClickListener(CashierSettingActivity.MenuAdapter adapter, CashierSettingActivity.MenuAdapter.MenuViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(holder, v);
    }
}
