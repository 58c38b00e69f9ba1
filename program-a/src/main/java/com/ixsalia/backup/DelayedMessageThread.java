/*
 * Background thread started by BackupClickListener when free space is low. It sleeps 1.5 seconds,
 * then posts what=2 to the activity's mHandle; an interrupt during the sleep drops the message.
 */
package com.ixsalia.backup;

import android.os.Message;

class DelayedMessageThread extends Thread {
        final BackupClickListener owner;

        DelayedMessageThread(BackupClickListener listener) {
            super();
            owner = listener;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1500);
                Message message = new Message();
                message.what = 2;
                owner.owner.mHandle.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
