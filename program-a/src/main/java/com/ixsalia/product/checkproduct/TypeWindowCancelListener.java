/*
 * Closes the reason popup from its cancel button and leaves the selected reason unchanged.
 * typeWindow is set here because showTypes creates it before wiring this listener.
 */
package com.ixsalia.product.checkproduct;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TypeWindowCancelListener implements View.OnClickListener {
    final ProductStockDialog dialog;

    TypeWindowCancelListener(ProductStockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // 取消盘点原因选择窗口
        dialog.typeWindow.dismiss();
    }
}
