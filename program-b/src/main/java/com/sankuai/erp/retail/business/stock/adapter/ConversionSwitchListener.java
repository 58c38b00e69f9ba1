/*
 * Forwards a compound button's checked-state changes to the conversion adapter's
 * onConversionSwitchChanged, passing on both the button and its new state.
 */
package com.sankuai.erp.retail.business.stock.adapter;

import android.widget.CompoundButton;

public final class ConversionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final StockConversionAdapter adapter;

    public ConversionSwitchListener(StockConversionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.onConversionSwitchChanged(buttonView, isChecked);
    }
}
