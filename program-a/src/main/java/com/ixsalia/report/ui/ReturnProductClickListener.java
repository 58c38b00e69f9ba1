/*
 * Opens the return dialog for one product line of the transaction details. The click is logged
 * first, then the item held in the clicked view's tag is passed to showItemReturn.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.track.util.TrackViewHelper;

class ReturnProductClickListener implements View.OnClickListener {
    final /* synthetic */ TransactionDetails details;

    ReturnProductClickListener(TransactionDetails transactionDetails) {
        this.details = transactionDetails;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The view's tag must hold a ProductDocItemEntity, or the cast throws ClassCastException.
        this.details.returnProdcutDialog.get()
                .showItemReturn((ProductDocEntity.ProductDocItemEntity) v.getTag());
    }
}
