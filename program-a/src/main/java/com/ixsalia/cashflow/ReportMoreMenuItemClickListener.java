/*
 * Runs the report action that matches the chosen overflow menu entry, then closes the popup.
 */
package com.ixsalia.cashflow;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.R;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.StringListPopupWindow;
import com.ixsalia.util.ToastUtil;

class ReportMoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ReportMoreMenuClickListener moreMenuListener;
    final StringListPopupWindow popup;

    ReportMoreMenuItemClickListener(ReportMoreMenuClickListener moreMenuListener, StringListPopupWindow popup) {
        this.moreMenuListener = moreMenuListener;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        switch (position) {
            case 0:
                moreMenuListener.report.sync();
                break;
            // Printing needs at least one receipt printer.
            case 1: {
                if (ReceiptPrinter.getInstance(moreMenuListener.report.getActivity()).getPrinters().isEmpty()) {
                    ToastUtil.show(moreMenuListener.report.getActivity(), R.string.pos_print_unconnected);
                    // This return skips popup.dismiss, so the menu stays open behind the toast
                    // when no printer is connected.
                    return;
                }
                moreMenuListener.report.print();
                break;
            }
            case 2:
                moreMenuListener.report.selectExportCarrier();
                break;
                }

                // Reached after sync, export, successful print, and any position outside 0 to 2.
                popup.dismiss();
    }
}
