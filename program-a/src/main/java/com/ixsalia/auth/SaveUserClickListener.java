/*
 * Handles the confirm button of CreateUserDialog. It requires a network connection, clears the
 * error text and validates input through the dialog. It then builds a JSON request holding the
 * stored merchant credentials and the new user's phone and MD5-hashed password. The request is
 * sent on a CreateUserRequestThread while the dialog's waiting indicator is shown.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.network.RequestKeys;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.encrypt.Md5Signer;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

class SaveUserClickListener implements View.OnClickListener {
    final CreateUserDialog createUserDialog;

    SaveUserClickListener(CreateUserDialog createUserDialog) {
        this.createUserDialog = createUserDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The network is checked before validation, so with no connection only a toast appears and
        // tvError keeps its earlier text.
        if (!createUserDialog.checkNetwork()) {
            return;
        }
        createUserDialog.tvError.setText("");
        if (createUserDialog.beforeSave()) {
            String sPhone = createUserDialog.etUserPhone.getText().toString().trim();
            String sPassword = createUserDialog.etUserPassword.getText().toString().trim();

            try {
                sPassword = Md5Signer.md5Hex(sPassword);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            createUserDialog.getWaitingDialog().show();

            JSONObject jsonObject = new JSONObject();
            try {
                //商户身份
                IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(createUserDialog.mContext);
                jsonObject.put("BOSS_SUSERPHONE", ixsaliaPreferenceManager.getBossUserPhone());
                jsonObject.put("BOSS_SPASSWORD", ixsaliaPreferenceManager.getBossPassword());
                // The preference manager is created for this one read and closed right after.
                ixsaliaPreferenceManager.close();

                //员工信息
                jsonObject.put(RequestKeys.USER_NAME, sPhone);
                jsonObject.put(RequestKeys.USER_PHONE, sPhone);
                jsonObject.put(RequestKeys.USER_PASSWORD, sPassword);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new CreateUserRequestThread(this,jsonObject).start();
        }
    }
}
