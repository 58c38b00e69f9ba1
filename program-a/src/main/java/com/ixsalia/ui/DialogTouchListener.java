/*
 * Touch listener that shows the owning ReturnedInfoDialog's dialog if it isn't already showing and
 * consumes every touch.
 */
package com.ixsalia.ui;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {
    final ReturnedInfoDialog owner;

    DialogTouchListener(ReturnedInfoDialog returnedInfoDialog) {
        this.owner = returnedInfoDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.owner.dialog.isShowing()) {
            this.owner.dialog.show();
        }
        // Returning true stops the view's own touch handling from running.
        return true;
    }
}
