/*
 * Handles the buttons of a pushed-message confirm dialog; only the left button acts, opening the
 * help web page with the message's url and its header as the page title.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.pos.help.HelpWebViewActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class HelpDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final ShowMessageDialogTask showMessageDialogTask;

    HelpDialogCallback(final ShowMessageDialogTask showMessageDialogTask) {
        this.showMessageDialogTask = showMessageDialogTask;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {
        // The intent is built with the task's activity as context and started through its
        // getActivity(), so the page opens from the same screen that showed the dialog.
        Intent intent = new Intent(showMessageDialogTask.posActivity, HelpWebViewActivity.class);
        intent.putExtra("url", showMessageDialogTask.message.getUrl());
        intent.putExtra("title", showMessageDialogTask.message.getHeader());
        showMessageDialogTask.posActivity.getActivity().startActivity(intent);
    }
}
