/*
 * Stateless focus listener whose shared instance passes each focus change, with its view and flag,
 * to AddEditOverStockDialog.onFocusChange.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.view.View;

public final class OverStockFocusListener implements View.OnFocusChangeListener {

    public final static View.OnFocusChangeListener instance = new OverStockFocusListener();


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AddEditOverStockDialog.onFocusChange(v,hasFocus);
    }
}
