/*
 * Shows the SpinnerDialog list's scrollbar, which show() hides, on touch; returning false leaves
 * the event to the list.
 */
package com.ixsalia.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final SpinnerDialog dialog;

    ListTouchListener(SpinnerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.ss_listview.setVerticalScrollBarEnabled(true);
        return false;
    }
}
