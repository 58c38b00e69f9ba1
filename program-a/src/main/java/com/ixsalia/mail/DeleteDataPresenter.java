package com.ixsalia.mail;

import android.content.Context;
import android.os.Handler;

import com.ixsalia.milestone.ZipArchiveTask;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.mail.MailSender;

import java.io.File;

/**
 * Before the shop's data is deleted, mails a zipped copy of the database. Results reach
 * DeleteDataHandler as codes: 4 no usable network, 1 the copy could not be made or sent, 0 the copy
 * was sent and deleting may start.
 */
public class DeleteDataPresenter {
    final Context context;
    final DeleteDataView view;
    final Handler handler;
    private String mailSubject = "";
    private String copyAddress;

    public DeleteDataPresenter(Context context, DeleteDataView view) {
        this.context = context;
        this.view = view;
        this.handler = new DeleteDataHandler(this);
    }

    public void setMailSubject(String subject) {
        this.mailSubject = subject;
    }

    /**
     * Sends on a background thread to address, with a copy to copyAddress.
     */
    public void sendMailAsync(String address, String copyAddress) {
        this.copyAddress = copyAddress;
        new Thread(new SendMailTask(this, address, mailSubject)).start();
    }

    void sendMail(String address, String subject, Handler handler) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(4);
            return;
        }
        String dbPath = "/data/data/" + context.getPackageName() + "/ixsalia.db";
        File zipFile = new File(context.getCacheDir(), "ixsalia_" + System.currentTimeMillis() + ".zip");
        ZipArchiveTask zip = new ZipArchiveTask(context, dbPath, zipFile.getPath(), null, ZipArchiveTask.modeCompress);
        if (!zip.succeeded) {
            handler.sendEmptyMessage(1);
            return;
        }
        String[] addresses = copyAddress == null || copyAddress.isEmpty()
                ? new String[]{address} : new String[]{address, copyAddress};
        boolean sent = MailSender.INSTANCE.sendMail(addresses, subject, subject, new String[]{zipFile.getPath()});
        zipFile.delete();
        handler.sendEmptyMessage(sent ? 0 : 1);
    }
}
