/*
 * Checks the input for an email export of a fixed table range, then starts the export. An empty
 * address or no network puts a message in the status view and stops. Otherwise the status is
 * cleared, a progress dialog is shown, and a mail thread is started on the fragment.
 */
package com.ixsalia.pos.features;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.util.NetworkUtil;

class SendMailClickListener implements View.OnClickListener { //点击发送邮件事件
    private final ScanOrderExportFragment fragment;
    private final TextView addressInput;
    private final TextView statusView;
    private final TextView domainView;
    private final int start;
    private final int end;

    SendMailClickListener(ScanOrderExportFragment fragment, TextView addressInput,
                          TextView statusView, TextView domainView, int start, int end) {
        this.fragment = fragment;
        this.addressInput = addressInput;
        this.statusView = statusView;
        this.domainView = domainView;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String address = addressInput.getText().toString().trim();
        // The check runs after trimming, so input made only of spaces counts as empty.
        if (address.length() == 0) {
            statusView.setText(R.string.pos_report_export_mail_no_input);
        } else if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            statusView.setText(R.string.pos_report_export_mail_no_network);
        } else {
            statusView.setText(null);
            ProgressDialog2.showProgress(fragment.getActivity());
            fragment.new MailExportThread(address + domainView.getText().toString(), start, end).start();
        }
    }
}
