/*
 * Applies a role picked in the select dialog to UserManagement's role label.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 角色选择事件
 */
class RoleSelectListener implements SelectDialog.ChoiceListener {

    final RoleClickListener roleClickListener;

    RoleSelectListener(RoleClickListener roleClickListener) {
        this.roleClickListener = roleClickListener;
    }

    @Override
    public void onSelect(int position) {
        // Picking the already-selected position changes nothing. Otherwise the label text and tag
        // come from arrRoles and listRoleIDs at the same index, so the two lists must line up, and
        // the id is stored as a string.
        if (roleClickListener.userManagement.nFinalSelectedPosition != position) {
            roleClickListener.userManagement.tvAuth.setText(roleClickListener.userManagement.arrRoles[position]);
            roleClickListener.userManagement.tvAuth.setTag("" + roleClickListener.userManagement.listRoleIDs.get(position));
        }
    }
}
