/*
 * Handles the save button of ChangePasswordDialog. It clears the error text and validates through
 * the dialog's beforeSave, then hashes the trimmed new password to MD5 hex. It passes the result
 * under the key sUserPassword to the dialog's callback, together with the logged-in user id.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.encrypt.Md5Signer;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordDialog changePasswordDialog;

    ChangePasswordClickListener(ChangePasswordDialog changePasswordDialog) {
        this.changePasswordDialog = changePasswordDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // Cleared first so a message from an earlier click does not linger once the input passes
        // validation.
        changePasswordDialog.tvError.setText("");
        if (changePasswordDialog.beforeSave()) {
            String newPassword = changePasswordDialog.etNewPassword.getText().toString().trim();
            try {
                newPassword = Md5Signer.md5Hex(newPassword);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("sUserPassword", newPassword);
            changePasswordDialog.callback.save(changePasswordDialog.loginUserId, data);
        }
    }
}
