/*
 * Opens the shop-size choice dialog for a ShopInfo screen, building the three size labels on first
 * use; ShopSizeSelectListener writes the choice back.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class ShopSizeClickListener implements View.OnClickListener {

    final ShopInfo shopInfo;

    ShopSizeClickListener(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
		// The array is stored on shopInfo, so it is built once and reused by later clicks and by
		// ShopSizeSelectListener.
		if (shopInfo.arrSize == null) {
			shopInfo.arrSize = new String[] { shopInfo.getString(R.string.pos_shop_info_less_than_50), "50-100", shopInfo.getString(R.string.pos_shop_info_greater_than_100) };
		}
		// The trimmed current label text is passed as the dialog's current value.
		shopInfo.showSelectDialog(shopInfo.arrSize, new ShopSizeSelectListener(this), shopInfo.tvSize.getText().toString().trim());
    }
}
