/*
 * Turns the messages posted by ExportManager.doExport into UI feedback. It always closes the
 * waiting dialog first. A null obj means success: arg1 2 gives the mail-sent toast and any other
 * value the copy toast, after which the mail popup and the export choice dialog are closed. An
 * error text goes into the mail popup's error line when arg1 is 2 and into a toast otherwise,
 * leaving the dialogs open for another try.
 */
package com.ixsalia.ui.export;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.R;
import com.ixsalia.util.ToastUtil;

class ExportHandler extends Handler {
    final ExportManager exportManager;

    ExportHandler(ExportManager exportManager2) {
        this.exportManager = exportManager2;
    }

    @Override
    public void handleMessage(Message message) {
        this.exportManager.exportDialog.cancel();
        if (message.obj == null) {
            if (message.arg1 == 2) {
                ToastUtil.showToast(this.exportManager.activity, R.string.pos_report_export_mail_send_suc);
            } else {
                ToastUtil.showToast(this.exportManager.activity, R.string.pos_report_export_u_suc);
            }
            if (this.exportManager.sendToMail != null) {
                this.exportManager.sendToMail.dismiss();
            }
            this.exportManager.exportSelectDialog.cancel();
            return;
        }
        if (message.arg1 == 2) {
            this.exportManager.mailSendFail.setText(message.obj + "");
        } else {
            ToastUtil.showToastText(this.exportManager.activity, message.obj + "");
        }
    }
}
