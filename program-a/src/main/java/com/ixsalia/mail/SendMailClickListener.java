/*
 * Checks a send request, then starts it. An empty address shows an input error, a missing network
 * shows a usage error, and otherwise the dialog goes busy, a subject is set on the presenter and
 * the mail is sent asynchronously.
 */
package com.ixsalia.mail;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;

class SendMailClickListener implements View.OnClickListener {
    final DeleteDataDialog dialog;

    SendMailClickListener(DeleteDataDialog deleteDataDialog) {
        this.dialog = deleteDataDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        boolean isForeign = !AppConfig.getInstance().isDomesticVersion() && !AppConfig.getInstance().isDomesticLiteVersion();
        // The domain is appended only under the test that shows the domain field in initData, so
        // other builds send the address exactly as typed.
        String mail_address = dialog.address.getText().toString() + (isForeign ? dialog.domain.getText().toString() : "");
        if (dialog.address.length() == 0) {
            dialog.tvError.setText(R.string.pos_delete_data_mail_no_input);
        } else if (!NetworkUtil.isNetworkAvailable(dialog.context)) {
            dialog.tvError.setText(com.ixsalia.db.R.string.pos_can_not_use_normally);
        } else {
            dialog.showSending();
            String deletetype0 = dialog.context.getString(R.string.pos_delete_all_datas);
            String deletetype1 = dialog.context.getString(R.string.pos_delete_all_transactions);
            String subject;

            IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
            // Joins user name, shop name, delete label and shop id with underscores. Any
            // deleteType other than 0 takes the transactions label.
            subject = ixsaliaPreferenceManager.getUserName() + "_" + ixsaliaPreferenceManager.getShopName() + "_" + (dialog.deleteType == 0 ? deletetype0 : deletetype1) + "_" + ixsaliaPreferenceManager.getShopId();
            ixsaliaPreferenceManager.close();
            // The subject must be set before sendMailAsync starts.
            dialog.mPresenter.setMailSubject(subject);
            dialog.mPresenter.sendMailAsync(mail_address,"report@mailer.example");
        }
    }
}
