/*
 * Mails the selected backup file on a background thread and reports to the activity's sendHandler.
 * The subject is a string resource filled with the shop name, user account and shop id from
 * preferences. The body is empty, and the one attachment is the chosen directory plus the file
 * name.
 */
package com.ixsalia.backup;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.mail.MailSender;

class SendEmailThread extends Thread {
        final BackUpMenuItemClickListener owner;

        SendEmailThread(BackUpMenuItemClickListener listener) {
            super();
            owner = listener;
        }

        public void run() {
            String[] toAddress = new String[]{"report@backup-service.example"};
            String subject = owner.owner.getString(R.string.pos_backup_send_email_title
                    , owner.owner.getIxsaliaPreferenceManager().getShopName()
                    , owner.owner.getIxsaliaPreferenceManager().getUserAccount()
                    , owner.owner.getIxsaliaPreferenceManager().getShopId());
            String[] attachments = new String[]{owner.owner.sLoadFileDirectory + "/" + owner.owner.sLoadFileName};
            boolean sent = MailSender.INSTANCE.sendMail(toAddress, subject,
                    "", attachments);
            // Both outcomes post what=1; a null obj means sent and a text obj means failed, which
            // SendResultHandler tells apart.
            if (sent) {
                owner.owner.sendHandler.obtainMessage(1)
                        .sendToTarget();
            } else {
                owner.owner.sendHandler.obtainMessage(1, owner.owner.getString(R.string.pos_backup_send_fail))
                        .sendToTarget();
            }
        }
    }
