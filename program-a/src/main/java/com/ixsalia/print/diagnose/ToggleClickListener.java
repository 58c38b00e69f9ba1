/*
 * Toggles a diagnostic row's detail view on tap.
 */
package com.ixsalia.print.diagnose;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ToggleClickListener implements View.OnClickListener {
    final DiagnoseViewHolder holder;

    ToggleClickListener(DiagnoseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (this.holder.detailView.getVisibility() == View.VISIBLE) {
            DiagnoseViewHolder diagnoseViewHolder = this.holder;
            diagnoseViewHolder.hideDetail();
        } else {
            // Before showing, repaints from a fresh snapshot so the log text matches the task's
            // output at this moment; an unbound holder just shows what it already has.
            if (this.holder.test != null) {
                DiagnoseViewHolder diagnoseViewHolder = this.holder;
                diagnoseViewHolder.showResult(this.holder.test.getResult());
            }
            DiagnoseViewHolder diagnoseViewHolder = this.holder;
            diagnoseViewHolder.showDetail();
        }
    }
}
