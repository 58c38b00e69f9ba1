/*
 * Choice listener for the user-type picker in PasswordVerifyDialog: picking an index sets the
 * dialog's user, shows the matching name and marks the item selected; check changes go to
 * DialogCallbacks.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * Choice listener used by PasswordVerifyDialog.
 * Behavior: calls setSelect()
 */
class UserTypeSelectListener implements SelectDialog.ChoiceListener {

    final PasswordVerifyDialog dialog;

    UserTypeSelectListener(PasswordVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int selectItem) {
        // userList and typeNames must line up by index; example: index 2 takes the third user and
        // the third name.
        dialog.user = dialog.userList.get(selectItem);
        dialog.typeTextView.setText(dialog.typeNames[selectItem]);
        dialog.typeDialog.setSelect(selectItem);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        DialogCallbacks.notifyCheckedChanged(this, isChecked);
    }
}
