/*
 * Click listener that logs the click through the tracking helper and then starts the list screen's
 * file export.
 */
package com.ixsalia.product.retail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ExportClickListener implements View.OnClickListener{
	
	private final RetailProductList outer;
	
	ExportClickListener(RetailProductList outer){
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {

        TrackViewHelper.trackViewOnClick(view);
		outer.exportFile();
		
	}
	
	
	
}
