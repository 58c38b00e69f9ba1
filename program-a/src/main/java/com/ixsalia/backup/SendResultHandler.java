/*
 * Handles the mail result posted as what=1. It cancels the waiting dialog first. A null obj then
 * shows the sent toast and closes the chooser, while a text obj updates the send state with the
 * try-again string instead of showing that text.
 */
package com.ixsalia.backup;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

class SendResultHandler extends Handler {
        final BackUpRootActivity owner;

        SendResultHandler(BackUpRootActivity activity) {
            super();
            owner = activity;
        }

        @Override
        public void handleMessage(Message message) {
            if(message.what == 1){
                owner.waitingDialog.cancel();
                if (message.obj == null) {
                    ToastUtil.showMessageRes(owner.getApplicationContext(), R.string.pos_backup_send_suc);
                    owner.mPosChooseDialog.dismiss();
                } else {
                    owner.updateSendState(owner.getString(R.string.pos_backup_send_tryagain));
                }
            }
        }
    }
