/*
 * Lets the user switch the role shown in UserManagement's role label through a single-choice
 * dialog. The pick itself is applied later by RoleSelectListener.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 角色更换事件
 */
class RoleClickListener implements View.OnClickListener {

    final UserManagement userManagement;

    RoleClickListener(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (!userManagement.checkNetwork()) {
            return;
        }
        // Roles are loaded on first use only.
        if (null == userManagement.arrRoles) {
            userManagement.initRoles();
        }
        int currentPosition = -1;
        // With a single role there is nothing to switch to, so no dialog opens.
        if (userManagement.arrRoles.length == 1) {
            return;
        }
        // Finds the index of the shown role. With roles {"Boss","Cashier"} and the label "Cashier"
        // the result is 1; a label that matches none leaves -1.
        String currentRole = userManagement.tvAuth.getText().toString().trim();
        for (int i = 0; i < userManagement.arrRoles.length; i++) {
            if (currentRole.equals(userManagement.arrRoles[i])) {
                currentPosition = i;

                break;
            }
        }
        // Stored on UserManagement so RoleSelectListener can tell whether the pick changed.
        userManagement.nFinalSelectedPosition = currentPosition;
        // The dialog is built once, and each later open only moves its selection to the current
        // role.
        if (null == userManagement.authListDialog) {
            userManagement.authListDialog = new SelectDialog<>(userManagement, userManagement.arrRoles, new RoleSelectListener(this));
            userManagement.authListDialog.setTitle(userManagement.getString(R.string.pos_auth_select_dialog_title));
        }
        userManagement.authListDialog.setSelect(userManagement.nFinalSelectedPosition);
        userManagement.authListDialog.show();
    }
}
