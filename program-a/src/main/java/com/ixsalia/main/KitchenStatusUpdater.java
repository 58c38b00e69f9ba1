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
        // A nonzero error code shows the banner with the code in its message; zero hides the
        // banner.
        int code = activity.monitor.getErrorCode();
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
