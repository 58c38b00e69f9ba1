/*
 * Fills the phone field from a tapped history row and moves focus to the password field.
 */
package com.ixsalia.login.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PhoneItemClickListener implements View.OnClickListener {
    final PhoneHistoryAdapter adapter;

    PhoneItemClickListener(PhoneHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int position = (Integer) v.getTag();
        // The tag holds the row position; a position equal to listPhones.size() lies past the last
        // phone and is ignored.
        if (position == adapter.activity.listPhones.size()) {
            return;
        }
        adapter.activity.content.phoneInput.setText(adapter.getItem(position));
        adapter.activity.content.passwordInput.requestFocus();
    }
}
