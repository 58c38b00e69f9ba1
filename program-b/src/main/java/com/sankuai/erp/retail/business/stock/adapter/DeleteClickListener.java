/*
 * Forwards a row's delete tap to the alarm adapter, carrying the view holder captured at bind time
 * so the adapter can read that row's goods id.
 */
package com.sankuai.erp.retail.business.stock.adapter;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    private final StockAlarmAdapter adapter;
    private final StockAlarmAdapter.GoodsViewHolder holder;

    public DeleteClickListener(StockAlarmAdapter adapter, StockAlarmAdapter.GoodsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.onDeleteClick(holder, v);
    }
}
