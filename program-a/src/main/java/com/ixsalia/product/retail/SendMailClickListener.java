/*
 * Checks the typed mail address on click and, if the network is available, starts the list
 * screen's mail export thread with it; otherwise it writes a reason into the screen's error text.
 */
package com.ixsalia.product.retail;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;

class SendMailClickListener implements View.OnClickListener {
    private final RetailProductList outer;
    private final TextView inputView;
    private final boolean includeSuffix;
    private final TextView suffixView;

    SendMailClickListener(RetailProductList outer, TextView inputView, boolean includeSuffix, TextView suffixView) {
        this.outer = outer;
        this.inputView = inputView;
        this.includeSuffix = includeSuffix;
        this.suffixView = suffixView;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        // Only the input is trimmed; the optional suffix text is appended as shown, with no
        // separator between them.
        String inputText = inputView.getText().toString().trim();
        String suffixText = "";
        if (includeSuffix) {
            suffixText = suffixView.getText().toString();
        }
        // Emptiness is checked on the trimmed input alone, so a blank entry fails even when a
        // suffix is present.
        if (inputText.length() == 0) {
            outer.mailSendFail.setText(R.string.pos_report_export_mail_no_input);
        } else if (NetworkUtil.isNetworkAvailable(outer)) {
            // 发送邮件
            outer.mailSendFail.setText(null);
            // The previous error text is cleared and the waiting dialog shown before the export
            // thread starts.
            outer.showWaitingDialog(true);
            outer.new MailExportThread(
                    inputText + suffixText
            ).start();
        } else {
            // 网络不正常
            outer.mailSendFail.setText(R.string.pos_report_export_mail_no_network);
        }
    }
}
