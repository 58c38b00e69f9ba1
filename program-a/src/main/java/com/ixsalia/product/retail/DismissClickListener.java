/*
 * Click listener that logs the click and then dismisses the list screen's send-to-mail dialog,
 * which has to be set by the time of the click.
 */
package com.ixsalia.product.retail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener{
    private final RetailProductList outer;

    DismissClickListener(RetailProductList outer) {
        this.outer = outer;
    }

	@Override
	public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        outer.sendToMail.dismiss();
	}
}
