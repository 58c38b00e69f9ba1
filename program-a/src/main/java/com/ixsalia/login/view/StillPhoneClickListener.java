/*
 * Click handler that turns off a preference flag, opens the login controller's dialog and swaps
 * the download button icon.
 */
package com.ixsalia.login.view;

import android.view.View;

import com.ixsalia.cloudservice.presenter.LoginController;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class StillPhoneClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    StillPhoneClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(loginActivity.getActivity());
        // The manager is closed right after the write, and a fresh instance is created on each
        // click.
        manager.setEnabled(false);
        manager.close();
        new LoginController(loginActivity.getActivity()).showLoginDialog();
        // The icon changes as soon as the dialog is requested.
        loginActivity.content.topViews.downloadButton.setImageResource(R.drawable.still_phone);
    }
}
