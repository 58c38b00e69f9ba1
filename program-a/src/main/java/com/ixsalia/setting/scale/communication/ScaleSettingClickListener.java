/*
 * Click handler for the scale setting tab. It logs the click, shows the scale setting panel and
 * hides the connect and AI setting panels.
 */
package com.ixsalia.setting.scale.communication;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ScaleSettingClickListener implements View.OnClickListener {
    final CommunicationScaleFragment fragment;

    ScaleSettingClickListener(CommunicationScaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        fragment.content.connect_ll.setVisibility(View.GONE);
        // Reads the fragment's content at click time, so it relies on onCreateView having set it.
        fragment.content.scale_setting_ll.setVisibility(View.VISIBLE);
        fragment.content.ai_setting_ll.setVisibility(View.GONE);
    }
}
