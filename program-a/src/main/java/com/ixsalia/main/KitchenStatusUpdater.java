package com.ixsalia.main;

import android.view.View;

import com.ixsalia.sapphire.R;

class KitchenStatusUpdater implements Runnable {
    final PosActivity activity;

    KitchenStatusUpdater(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A nonzero count of failed print jobs shows the banner with the count in its message;
        // zero hides the banner.
        int code = activity.monitor.getFailedCount();
        if (code != 0) {
            activity.tvBanner.setVisibility(View.VISIBLE);
            activity.tvBanner.setText(
                    String.format(
                            activity.getString(R.string.pos_kitchen_fail),
                            code));
        } else {
            activity.tvBanner.setText("...");
            activity.tvBanner.setVisibility(View.GONE);
        }
    }
}
