/*
 * On a tap, records the click for tracking and starts MeituanPhoneNumberErrorsDocActivity from the
 * held activity, using an explicit intent with no extras.
 */
package com.ixsalia.meituan;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MeituanErrorsDocClickListener implements View.OnClickListener {
    final MeituanActivity activity;

    MeituanErrorsDocClickListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        Intent intent = new Intent(activity, MeituanPhoneNumberErrorsDocActivity.class);
        activity.startActivity(intent);
    }
}
