/*
 * Click handler that moves the type panel back one page and redraws it, or shows a first-page
 * toast instead.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class PreviousPageClickListener implements View.OnClickListener {
    final ProductTypePanel panel;

    PreviousPageClickListener(ProductTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Pages count from 1, so on page 1 the toast shows and currentPage is not decremented.
        if (panel.currentPage > 1) {
            panel.currentPage--;
            panel.redrawPage();
        } else {
            ToastUtil.showToast(R.string.pos_already_is_first_page);
        }
    }
}
