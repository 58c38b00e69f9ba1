/*
 * Handles the SMS toggle. For an IconFontToggleButton, it tracks the user turning sending off and
 * then has the owner refresh its SMS state.
 */
package com.ixsalia.member.create;

import android.content.Context;
import android.view.View;

import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class SmsToggleClickListener extends SelectableClickListener {

    final VipCreateDialog owner;

    SmsToggleClickListener(VipCreateDialog owner, Context context, View toggleView) {
        super(context, toggleView);
        this.owner = owner;
    }

    @Override
    protected void onToggled(View clickView, View toggleView) {
        // Other view types return early, so refreshSmsState is skipped for them.
        if (!(toggleView instanceof IconFontToggleButton)) {
            return;
        }

        // Only the unchecked state is tracked; checking the toggle sends no event.
        if (!((IconFontToggleButton) toggleView).isChecked()) {
            ButtonTrackHelper.trackClick("pos_vip_sms_click",
                    "pos_vip_cancle_send_sms_click");
        }
        owner.refreshSmsState();
    }

}
