/*
 * Shows the send-succeeded toast on its own thread, reaching the context through the handler,
 * callback, listener and adapter. Looper.prepare lets that thread show a toast, and Looper.loop
 * then blocks.
 */
package com.ixsalia.crash;

import android.os.Looper;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 发送成功
 */
class SendYesToastThread extends Thread {
	final SendResultHandler sendResultHandler;

	SendYesToastThread(SendResultHandler sendResultHandler) {
		this.sendResultHandler = sendResultHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
        ToastUtils.INSTANCE.showToast(sendResultHandler.callback.itemClickListener.adapter.context, sendResultHandler.callback.itemClickListener.adapter.context.getResources().getString(R.string.crash_m_send_yes));
		Looper.loop();
	}

}
