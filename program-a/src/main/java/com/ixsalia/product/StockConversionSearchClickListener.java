/*
 * Runs a search on the stock conversion screen. It hides the keyboard, builds a filter pattern
 * from the current search text and reloads the data, with the search button disabled meanwhile.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class StockConversionSearchClickListener implements View.OnClickListener {
    final StockAutomaticConversionActivity activity;

    StockConversionSearchClickListener(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.isInitData = false;
        ToastUtil.hideKeyboard(activity.mContext, view);
        activity.iv_product_check_search.setClickable(false);
        // For example, "milk" becomes "%milk%", and empty text gives "%%".
        activity.filterTxt = "%" + activity. sText + "%";
        activity.initData();
        // The box is cleared after the reload, but filterTxt keeps the pattern that was searched.
        activity.et_query.setText("");
        activity.iv_product_check_search.setClickable(true);
    }
}
