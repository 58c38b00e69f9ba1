/*
 * Maps msg.what codes from the presenter to view calls. 0 starts the deleting state, 1, 2 and 4
 * show an error text, and 3 reports success; any other code does nothing.
 */
package com.ixsalia.mail;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.R;

class DeleteDataHandler extends Handler {
    final DeleteDataPresenter presenter;

    DeleteDataHandler(DeleteDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 根据发送结果更新对话框状态
        switch (msg.what) {
            case 4:
                presenter.view.error(presenter.context.getString(R.string.pos_can_not_use_normally));
                break;
            case 0:
                presenter.view.showDeleting();
                break;
            case 1:
                presenter.view.error(presenter.context.getString(com.ixsalia.sapphire.R.string.pos_send_mail_failed));
                break;
            case 2:
                presenter.view.error(presenter.context.getString(com.ixsalia.sapphire.R.string.pos_deleting_data_failed));
                break;
            // The last case, so it needs no break.
            case 3:
                presenter.view.success();
        }
    }
}
