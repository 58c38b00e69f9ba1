/*
 * Saves the lock settings when submit is pressed. With the switch on, a password of exactly four
 * characters is stored and locking is enabled. With the switch off, locking is disabled.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Listener class for the submit button click.
 */
class SubmitClickListener implements View.OnClickListener {
    final LockScreenManage manage;

    SubmitClickListener(LockScreenManage manage) {
        this.manage = manage;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        IxsaliaPreferenceManager pfm = new IxsaliaPreferenceManager(manage);
        if (manage.lockSwitch.isChecked()) {
            // The input is trimmed first, so " 1234 " passes as "1234". "123" or "12345" only
            // shows the length message and changes nothing.
            String password = manage.et_lock_screen_pwd.getText().toString().trim();
            if (password.length() == 4) {
                pfm.setLockScreenPassword(password);
                pfm.setLockScreenEnabled(true);
                ToastUtils.INSTANCE.showToast(manage.getBaseContext(), manage.getString(R.string.lock_screen_setting_success));
            } else
                ToastUtils.INSTANCE.showToast(manage.getBaseContext(), manage.getString(R.string.lock_screen_pwd_length));
        } else {
            // Turning locking off keeps the stored password, so the settings screen shows it again
            // next time.
            pfm.setLockScreenEnabled(false);
            ToastUtils.INSTANCE.showToast(manage.getBaseContext(), manage.getString(R.string.lock_screen_close));
        }
    }
}
