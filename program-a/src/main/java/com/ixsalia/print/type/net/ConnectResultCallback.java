/*
 * Receives PrintManager's connection result, releases the controller's task, clears the modify
 * spinner and shows a success or failure message.
 */
package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.vip.R;

class ConnectResultCallback implements PrintManager.ConnectionObserver {
    final ChangeIpPresenter presenter;
    final ChangeIpController connectTask;

    ConnectResultCallback(ChangeIpPresenter presenter, ChangeIpController connectTask) {
        this.presenter = presenter;
        this.connectTask = connectTask;
    }

    @Override
    public void onConnectResult(String ip, boolean success) {
        // The task is released first for both outcomes, before any view update.
        connectTask.releaseTask();
        if (success) {
            // Both branches clear the modify progress; only the message string differs.
            presenter.view.hideModifyProgress();
            presenter.view.setErrorInfo(presenter.context.getString(R.string.change_ip_connect_success));
        } else {
            presenter.view.hideModifyProgress();
            presenter.view.setErrorInfo(presenter.context.getString(R.string.change_ip_connect_failed));
        }
    }
}
