/*
 * Shows the report's overflow menu as a modal popup with three entries. The click position of each
 * entry is handled by ReportMoreMenuItemClickListener.
 */
package com.ixsalia.cashflow;

import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.StringListPopupWindow;
import com.ixsalia.util.device.DeviceUtil;

class ReportMoreMenuClickListener implements View.OnClickListener {
    final CashFlowReport report;
    final View anchorView;

    ReportMoreMenuClickListener(CashFlowReport report, View anchorView) {
        this.report = report;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        final StringListPopupWindow popup= new StringListPopupWindow(
                report.getActivity(),
                new String[]{"Sync","Print", "Export"},
                DeviceUtil.INSTANCE.dpToPx(report.getActivity(), 150f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is anchored to the title_more view inside the given anchor view, not to the
        // clicked view.
        popup.setAnchorView(anchorView.findViewById(R.id.title_more));
        popup.setModal(true);
        popup.setOnItemClickListener(new ReportMoreMenuItemClickListener(this, popup));
        popup.show();
    }
}
