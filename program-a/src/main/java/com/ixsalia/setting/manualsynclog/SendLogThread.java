/*
 * Zips the manual sync log directory into external storage, mails the archive, deletes the zip and
 * reports to the activity's sendHandler with what 1. The message obj is null on success. It is a
 * failure string when sending returns false or any step throws.
 */
package com.ixsalia.setting.manualsynclog;

import android.os.Environment;

import com.ixsalia.db.util.SyncPathsKt;
import com.ixsalia.util.file.FileUtil;
import com.ixsalia.util.mail.MailSender;
import com.ixsalia.vip.R;

import java.io.File;

class SendLogThread extends Thread {
    final SendClickListener sendClickListener;

    /**
     * Instantiates a new Send log thread.
     *
     * @param sendClickListener the send click listener
     */
    SendLogThread(SendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    @Override
    public void run() {
        File saveLogFile = null;
        try {
            String[] sendto = new String[]{
                "report@company.example"
            };
            
            // The subject joins account, an underscore, user id, the manual_sync_log_manage label
            // and shop id, with no other separators.
            String mailSubject = sendClickListener.activity.getIxsaliaPreferenceManager().getAccount()
                    + "_" + sendClickListener.activity.getIxsaliaPreferenceManager().getUserId()
                    + sendClickListener.activity.getString(R.string.manual_sync_log_manage)
                    + sendClickListener.activity.getIxsaliaPreferenceManager().getShopId();


            // The archive is named shop id, underscore, the same label, then .zip, in the root of
            // external storage. Every send for the same shop writes to this same path.
            saveLogFile = new File(Environment.getExternalStorageDirectory()
                    + File.separator
                    + sendClickListener.activity.getIxsaliaPreferenceManager().getShopId()
                    + "_" + sendClickListener.activity.getString(R.string.manual_sync_log_manage)
                    + ".zip");
            FileUtil.INSTANCE.zip(SyncPathsKt.getManualSyncLogDir(), saveLogFile.getAbsolutePath());

            String[] affix = new String[]{saveLogFile.getAbsolutePath()};
            boolean sent = MailSender.INSTANCE.sendMail(sendto, mailSubject, "", affix);
            // The zip is deleted whether or not the mail went out, so nothing stays on storage
            // after a normal run.
            if (saveLogFile.exists()) {
                saveLogFile.delete();
            }
            if (sent) {
                sendClickListener.activity.sendHandler.obtainMessage(1).sendToTarget();
            } else {
                sendClickListener.activity.sendHandler.obtainMessage(1,
                        sendClickListener.activity.getString(com.ixsalia.sapphire.R.string.pos_backup_send_fail)).sendToTarget();
            }


        } catch (Exception e) {
            // Exceptions are printed, the zip is removed and a failure message reaches sendHandler.
            e.printStackTrace();
            // saveLogFile is still null only if the exception came before the path was built.
            if (saveLogFile != null && saveLogFile.exists()) {
                saveLogFile.delete();
            }
            sendClickListener.activity.sendHandler.obtainMessage(1,
                    sendClickListener.activity.getString(com.ixsalia.sapphire.R.string.pos_backup_send_fail)).sendToTarget();
        }
    }
}
