/*
 * Reacts to the lock switch on the settings screen by showing or hiding the password row and
 * changing the switch row's background to match. Nothing is saved until submit is pressed.
 */
package com.ixsalia.LockScreen;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener class for lock switch checked state changes.
 */
class LockSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LockScreenManage manage;
    final String savedPassword;

    LockSwitchCheckListener(LockScreenManage manage, String savedPassword) {
        this.manage = manage;
        this.savedPassword = savedPassword;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // Turning the switch on refills the field with the password that was stored when the
        // screen opened, discarding any edits made while it was on.
        if (isChecked) {
            manage.show_lock_screen_open.setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
            manage.show_lock_screen_pwd.setVisibility(View.VISIBLE);
            manage.et_lock_screen_pwd.setText(savedPassword);
        } else {
            manage.show_lock_screen_pwd.setVisibility(View.GONE);
            manage.show_lock_screen_open.setBackgroundResource(com.ixsalia.sapphire.R.anim.shape_rounded_rectangle);
        }

    }
}
