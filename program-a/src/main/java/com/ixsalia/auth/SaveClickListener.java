/*
 * Runs the save button of AuthNameDialog: it validates the typed name, saves it, and then reports
 * the result through the dialog's callback.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 保存点击事件
 */
class SaveClickListener implements View.OnClickListener {

    final AuthNameDialog dialog;

    SaveClickListener(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String name = dialog.nameInput.getText().toString();
        // An invalid name stops here, and validateName has already shown its toast.
        if (!dialog.validateName(name)) {
            return;
        }

        boolean rst = dialog.saveAuth(name);

        if (dialog.callback != null) {
            // New entries report sourceKey where updates report authId. The callback also runs
            // when rst is false.
            if (dialog.authId == null) {
                dialog.callback.onCreate(rst, dialog.sourceKey, name);
            } else {
                dialog.callback.onUpdate(rst, dialog.authId, name);
            }
        }
    }
}
