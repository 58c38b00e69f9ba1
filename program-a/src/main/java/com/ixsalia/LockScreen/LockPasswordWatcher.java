package com.ixsalia.LockScreen;

import android.text.Editable;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Watches the lock screen's password field: shows one dot per typed digit and, once as many digits
 * as the stored lock screen password (4, set in LockScreenManage) are typed, unlocks when they
 * match, else clears the field.
 */
class LockPasswordWatcher extends SimpleTextWatcher {
    final LockScreenService service;

    LockPasswordWatcher(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            dots.append('\u25CF');
        }
        service.lock_pwd_show.setText(dots);
        IxsaliaPreferenceManager pfm = new IxsaliaPreferenceManager(service);
        String password = pfm.getLockScreenPassword();
        pfm.close();
        if (password == null || password.length() == 0 || s.length() < password.length()) {
            return;
        }
        if (password.equals(s.toString())) {
            ToastUtils.INSTANCE.showToast(service, service.getString(R.string.lock_screen_pwd_true));
            service.stopSelf();
        } else {
            ToastUtils.INSTANCE.showToast(service, service.getString(R.string.lock_screen_pwd_false));
            s.clear();
        }
    }
}
