/*
 * Restores an activity window's alpha to fully opaque when a popup closes, undoing the dimming
 * MessagePopup applies while it shows; a null or finishing activity is skipped.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class DismissAlphaResetListener implements PopupWindow.OnDismissListener {
    final Activity activity;

    DismissAlphaResetListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=1f;
        activity.getWindow().setAttributes(lp);
    }
}
