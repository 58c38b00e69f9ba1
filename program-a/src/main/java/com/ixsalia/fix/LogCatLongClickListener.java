/*
 * A long press on the bound view closes LogCatActivity; returning true marks the long press as
 * consumed.
 */
package com.ixsalia.fix;

import android.view.View;

class LogCatLongClickListener implements View.OnLongClickListener {
    final LogCatActivity activity;

    LogCatLongClickListener(LogCatActivity logCatActivity) {
        this.activity = logCatActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.finish();
        return true;
    }
}
