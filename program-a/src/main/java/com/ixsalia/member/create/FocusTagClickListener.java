/*
 * Moves focus to the EditText stored as the clicked view's tag, after recording the click.
 */
package com.ixsalia.member.create;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;

class FocusTagClickListener implements View.OnClickListener {

    final VipCreateDialog owner;

    FocusTagClickListener(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The tag must be an EditText; any other value, including null, makes the cast or the
        // focus call throw.
        Object tag = v.getTag();
        ((EditText) tag).requestFocus();
    }

}
