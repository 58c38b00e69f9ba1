/*
 * Runs on the handler's thread when a mail send finishes: it hides the waiting dialog, then a null
 * message object means success, with a toast and the mail and export dialogs closed, while any
 * other object is shown as the error text.
 */
package com.ixsalia.product.retail;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.R;
import com.ixsalia.util.ToastUtil;

class MailSendHandler extends Handler{
    private final RetailProductList outer;

    MailSendHandler(RetailProductList outer) {
        this.outer = outer;
    }

	@Override
	public void handleMessage(Message msg) {
		outer.showWaitingDialog(false);
		if(msg.obj == null){
            ToastUtil.showToast(outer,R.string.pos_report_export_mail_send_suc);
            if(outer.sendToMail != null){
                outer.sendToMail.dismiss();
            }
            outer.exportSelectDialog.cancel();
		}else{
            outer.mailSendFail.setText(String.format("%s",msg.obj));
		}
		
	}
}
