package com.ixsalia.takeaway;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.PopupMenuHelper;

/**
 * Sends the chosen refuse reason for the order, then closes the menu.
 */
class RefuseReasonItemClickListener implements AdapterView.OnItemClickListener {

    final RefuseClickListener refuseListener;
    final PopupMenuHelper popupMenu;

    RefuseReasonItemClickListener(RefuseClickListener refuseListener, PopupMenuHelper popupMenu) {
        this.refuseListener = refuseListener;
        this.popupMenu = popupMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // position indexes owner.refuseReasons, the same array the menu was filled from. The
        // action name is "refuse".
        refuseListener.owner.clickCallBack.onOrderAccepted(refuseListener.id, refuseListener.refuseType, "refuse", refuseListener.order,
                refuseListener.owner.refuseReasons[position], position);
        popupMenu.dismiss();
    }
}
