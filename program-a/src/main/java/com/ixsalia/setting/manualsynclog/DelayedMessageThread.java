/*
 * Waits 1500 ms on its own thread, then posts a message with what 2 to the activity's mHandle, so
 * the delay never blocks the main thread.
 */
package com.ixsalia.setting.manualsynclog;

import android.os.Message;

class DelayedMessageThread extends Thread{
    final BackupClickListener backupClickListener;

    /**
     * Instantiates a new Delayed message thread.
     *
     * @param backupClickListener the backup click listener
     */
    DelayedMessageThread(BackupClickListener backupClickListener) {

        this.backupClickListener = backupClickListener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1500);
            Message message = new Message();  
            message.what = 2; 
            backupClickListener.activity.mHandle.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
    }

}
