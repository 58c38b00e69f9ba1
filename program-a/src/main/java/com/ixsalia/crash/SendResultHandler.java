/*
 * Receives the upload result and closes the progress dialog. It then treats what == 1 as success,
 * showing the success toast and hiding the row's status, and any other value as failure, showing
 * the failure toast.
 */
package com.ixsalia.crash;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SendResultHandler extends Handler {
	final SendConfirmCallback callback;


	SendResultHandler(SendConfirmCallback callback ){
		this.callback = callback ;
	}
	
	@Override
	public void handleMessage(Message msg) {
		callback.pDialog.dismiss();
		switch (msg.what) {
		case 1:
			new SendYesToastThread(this).start();
			callback.itemClickListener.statusView.setVisibility(View.GONE);
			break;
		default:
			new SendNoToastThread(this).start();
			break;
		}

		super.handleMessage(msg);
	}



}
