/*
 * Handles the agreement screen's back button by recording the click, then opening LoginActivity.
 */
package com.ixsalia.login.view;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackToLoginClickListener implements View.OnClickListener {

    final AgreementActivity activity;

    BackToLoginClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intentLogin = new Intent(activity, LoginActivity.class);
        activity.startActivity(intentLogin);
        // Finishing removes the agreement screen from the back stack, so back from login does not
        // reopen it.
        activity.finish();
    }

}
