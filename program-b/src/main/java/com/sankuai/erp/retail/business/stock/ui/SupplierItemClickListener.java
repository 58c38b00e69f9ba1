/*
 * Adapter item-click listener that passes the adapter, clicked view and position to
 * StockTitlePopupWindow.onSupplierItemClick, which reports the chosen supplier item and closes the
 * popup.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class SupplierItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private final StockTitlePopupWindow popupWindow;

    public SupplierItemClickListener(StockTitlePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        popupWindow.onSupplierItemClick(adapter, view, position);
    }
}
