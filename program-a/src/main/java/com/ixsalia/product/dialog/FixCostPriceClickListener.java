/*
 * Records the click and shows StockNumDialog's fixed-cost-price warning. The ConfirmDialog is
 * built on the first click and kept in the dialog's fixCostWarnDialog field, which release clears.
 * The message and confirm text are set again on every click, just before the dialog is shown.
 */
package com.ixsalia.product.dialog;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;

 class FixCostPriceClickListener implements View.OnClickListener{final StockNumDialog stockNumDialog;FixCostPriceClickListener(StockNumDialog stockNumDialog) {
    this.stockNumDialog = stockNumDialog;
}

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if(stockNumDialog.fixCostWarnDialog==null){
            stockNumDialog.fixCostWarnDialog = new ConfirmDialog(stockNumDialog.mContext, 3, new ConfirmEmptyNestedListener(this));
        }
        stockNumDialog.fixCostWarnDialog.setMessage(stockNumDialog.mContext.getString(R.string.fix_cost_price_mode_waring));
        stockNumDialog.fixCostWarnDialog.setConfirmText(stockNumDialog.mContext.getString(R.string.pos_dialog_button_ok));
        stockNumDialog.fixCostWarnDialog.show();
    }
}
