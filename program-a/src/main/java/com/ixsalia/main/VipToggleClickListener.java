/*
 * Toggles the member attached to the sale. If the VIP view's selected tag is true, the member is
 * removed from settlement; otherwise the member selection dialog opens.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class VipToggleClickListener implements View.OnClickListener {
    final PosActivity activity;

    VipToggleClickListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The tag must already hold a Boolean, since it is cast and unboxed as is.
        if ((boolean) activity.vip_l.getTag(R.id.pos_activity_vip_selected)) {
            activity.setVipToSettlement(null, false);
        } else {
            activity.showMemberSelectionDialog();
        }
    }
}
