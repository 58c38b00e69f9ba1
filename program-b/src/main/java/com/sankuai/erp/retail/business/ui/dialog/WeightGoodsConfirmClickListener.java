/*
 * Click listener that hands the clicked view to the weight goods dialog's onButtonClick handler
 * and holds no state beyond that dialog.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class WeightGoodsConfirmClickListener implements View.OnClickListener {

    private final WeightGoodsDialog weightGoodsDialog;

    public WeightGoodsConfirmClickListener(WeightGoodsDialog weightGoodsDialog) {
        this.weightGoodsDialog = weightGoodsDialog;
    }

    @Override
    public void onClick(View v) {
        weightGoodsDialog.onButtonClick(v);
    }
}
