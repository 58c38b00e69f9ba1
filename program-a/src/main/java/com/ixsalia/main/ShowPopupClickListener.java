/*
 * Click handler that opens the QR dialog's popup menu beside the clicked view, positioned by
 * screen coordinates.
 */
package com.ixsalia.main;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/** 在按钮右侧弹出菜单 */
class ShowPopupClickListener implements View.OnClickListener {
    final PayQrDialog dialog;

    ShowPopupClickListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        Rect frame = new Rect();
        view.getGlobalVisibleRect(frame);
        int x = frame.right;
        int y = frame.top;
        // The popup is anchored at the view's top-right corner in global coordinates, shifted 5 px
        // right and 11 px up. For example, right 300 and top 100 give 305, 89.
        dialog.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x + 5, y - 11);
    }
}
