/*
 * Runs a product search when tapped, passing the activity's isWeight flag through unchanged.
 */
package com.ixsalia.print.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SearchClickListener implements View.OnClickListener {
    final BarcodeTagActivity activity;

    SearchClickListener(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The typed text is wrapped in percent signs, so "milk" becomes "%milk%" and an empty box
        // gives "%%".
        this.activity.mPresenter.searchProducts("%" + this.activity.content.et_search.getText().toString() + "%", this.activity.isWeight);
    }
}
