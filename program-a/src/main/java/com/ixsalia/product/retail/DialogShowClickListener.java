/*
 * Click listener that logs the click through the tracking helper and then shows the selection
 * dialog passed in at construction.
 */
package com.ixsalia.product.retail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class DialogShowClickListener implements View.OnClickListener{
    private final RetailProductList outer;
    private final SelectDialog dialog;

    DialogShowClickListener(RetailProductList outer, SelectDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.show();
	}
}
