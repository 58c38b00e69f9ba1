/*
 * Checks the email export form and, when it passes, starts sending on a background thread. It
 * needs a non-empty address part and an available network, and it reports each problem in
 * messageView. It then shows a progress dialog and starts the fragment's SendEmailThread with the
 * full address.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.util.NetworkUtil;

class ExportEmailClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;
    final TextView inputView;
    final TextView messageView;
    final TextView suffixView;

    ExportEmailClickListener(WeshopBindingFragment fragment, TextView inputView, TextView messageView, TextView suffixView) {
        this.fragment = fragment;
        this.inputView = inputView;
        this.messageView = messageView;
        this.suffixView = suffixView;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The input holds only the part before the suffix. Spaces around it are trimmed, so input
        // made only of spaces counts as empty.
        String emailHead = inputView.getText().toString().trim();
        if (emailHead.length() == 0) {
            messageView.setText(R.string.pos_report_export_mail_no_input);
            return;
        }
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(fragment.getActivity());
        if (!hasNetwork) {
            messageView.setText(R.string.pos_report_export_mail_no_network);
            return;
        }
        // Clears any earlier error message once both checks have passed.
        messageView.setText(null);
        ProgressDialog2.showProgress(fragment.getActivity());
        // The address is the trimmed input followed directly by the text of suffixView, with
        // nothing added between them.
        fragment.new SendEmailThread(emailHead + suffixView.getText().toString()).start();
    }
}
