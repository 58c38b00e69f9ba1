/*
 * Keeps the agreement check icon and the agree button in the same selected state, flipping both on
 * each tap of the agreement row.
 */
package com.ixsalia.login.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AgreeCheckClickListener implements View.OnClickListener {

    final AgreementActivity activity;

    AgreeCheckClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The icon's current state decides the flip. The button's selected flag is what
        // PrivacyAgreeHandler.canConfirm reads before it lets the user continue.
        if(!activity.iv_isChose.isSelected()) {
            activity.iv_isChose.setSelected(true);
            activity.btNoAgree.setSelected(true);
        }else{
            activity.iv_isChose.setSelected(false);
            activity.btNoAgree.setSelected(false);
        }
    }

}
