/*
 * On click, records the click for tracking, then asks the error-records activity to show all data,
 * the same call a quick date choice ends with.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShowAllDatasClickListener implements View.OnClickListener {
    final MeituanPhoneNumberErrorsDocActivity activity;

    ShowAllDatasClickListener(MeituanPhoneNumberErrorsDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.showAllDatas();
    }
}
