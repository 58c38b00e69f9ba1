/*
 * Click handler that moves the type panel forward one page and redraws it, or shows a last-page
 * toast instead.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class NextPageClickListener implements View.OnClickListener {
    final ProductTypePanel panel;

    NextPageClickListener(ProductTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Advancing stops at pageCount: on page 3 of 3 the toast shows and currentPage stays 3.
        if (panel.currentPage < panel.pageCount) {
            panel.currentPage++;
            panel.redrawPage();
        } else {
            ToastUtil.showToast(R.string.pos_already_is_last_page);
        }
    }
}
