/*
 * Starts the stock-price repair when the button is pressed. btn_export is made unclickable, then
 * FixStockPriceTask runs on a new thread, so the database work stays off the UI thread.
 * FixResultToastTask makes the button clickable again.
 */
package com.ixsalia.fix;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FixButtonClickListener implements View.OnClickListener {
    final FixProductStockPriceActivity activity;

    FixButtonClickListener(FixProductStockPriceActivity fixProductStockPriceActivity) {
        this.activity = fixProductStockPriceActivity;
    }

    @Override
    public void onClick(View view) {
                    TrackViewHelper.trackViewOnClick(view);
                    activity.btn_export.setClickable(false);
                    new Thread(new FixStockPriceTask(FixButtonClickListener.this)).start();
    }
}
