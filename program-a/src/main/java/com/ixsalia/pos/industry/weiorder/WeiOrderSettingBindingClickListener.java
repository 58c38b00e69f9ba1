/*
 * On click, reports to the tracking helper and opens WeshopBindingActivity, using the fragment's
 * activity as the Intent context.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeiOrderSettingBindingClickListener implements View.OnClickListener {
    final WeiOrderSettingFragment fragment;
    WeiOrderSettingBindingClickListener(WeiOrderSettingFragment weiOrderSettingFragment) {
        fragment=weiOrderSettingFragment;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        // The fragment must still be attached here, because getActivity() supplies the Intent's
        // context.
        Intent intent = new Intent(fragment.getActivity(), WeshopBindingActivity.class);
        fragment.startActivity(intent);
    }
}
