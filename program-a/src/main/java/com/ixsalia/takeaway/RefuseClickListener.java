package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.PopupMenuHelper;

/**
 * Shows a popup listing the refuse reasons beside the tapped view.
 */
class RefuseClickListener implements View.OnClickListener {

    final TakeOrderAdapter owner;
    final String id;
    final String refuseType;
    final TakeOrderEntity order;

    RefuseClickListener(TakeOrderAdapter owner, String id, String refuseType, TakeOrderEntity order) {
        this.owner = owner;
        this.id = id;
        this.refuseType = refuseType;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The height is 33 per reason, capped at 5 rows. Eight reasons give 165, and three give
        // 99. The width is 200.
        PopupMenuHelper popupMenu = new PopupMenuHelper(owner.context, 200, (owner.refuseReasons.length > 5 ? 5 : owner.refuseReasons.length) * 33);
        popupMenu.addItems(owner.refuseReasons);
        popupMenu.setOnItemClickListener(new RefuseReasonItemClickListener(this, popupMenu));
        popupMenu.showBesideView(view);
    }
}
