/*
 * Checks the account password typed on the forgot panel of the lock overlay. Its MD5 hex digest is
 * compared with the stored user password, and a match stops the lock service, which removes the
 * overlay.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.encrypt.Md5Signer;
import com.ixsalia.util.toast.ToastUtils;

import java.security.NoSuchAlgorithmException;

/**
 * Listener class for the verify password button click.
 */
class VerifyPasswordClickListener implements View.OnClickListener {
    final LockScreenService service;

    VerifyPasswordClickListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String _pwd = service.fogot_pwd.getText().toString().trim();

        // Empty or whitespace-only input only prompts for a password, and no preferences are
        // opened.
        if (_pwd.length() == 0) {
            ToastUtils.INSTANCE.showToast(service, service.getString(R.string.lock_screen_enter_pwd));
            return;
        }

        String result = "";
        try {
            result = Md5Signer.md5Hex(_pwd);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        IxsaliaPreferenceManager pfm = new IxsaliaPreferenceManager(service);
        // The stored value has to be the MD5 hex string for a match, since only the digest of the
        // input is compared.
        if (pfm.getUserPassword().equals(result)) {
            service.stopSelf();
            ToastUtils.INSTANCE.showToast(service, service.getString(R.string.lock_screen_pwd_true));
        } else {
            ToastUtils.INSTANCE.showToast(service, service.getString(R.string.lock_screen_pwd_false));
            // Selecting the whole entry lets the next typing replace the wrong password.
            service.fogot_pwd.selectAll();
        }
        pfm.close();

    }
}
