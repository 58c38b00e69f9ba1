/*
 * On click, builds and shows a SelectDialog of three fixed delivery times, and
 * DeliverTimeSelectListener applies the pick to the marketing fragment.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class DeliverTimeClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    DeliverTimeClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        try {
            // The values are numeric strings because the select listener shows the chosen one as
            // text and also parses it with Integer.parseInt.
            String[] options = new String[]{"20", "40", "60"};
            SelectDialog dialog = new SelectDialog<String>(fragment.getActivity(), options, new DeliverTimeSelectListener(this, options));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
