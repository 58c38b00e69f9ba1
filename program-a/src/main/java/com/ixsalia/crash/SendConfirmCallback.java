/*
 * Runs when the user confirms sending one listed crash log. It shows a progress dialog, then
 * starts a CrashUploader for that row's e_savepath and formatted e_crashtime, with results going
 * to a SendResultHandler.
 */
package com.ixsalia.crash;

import android.app.ProgressDialog;

import com.ixsalia.crash.model.CrashUploader;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.DateUtil;

import java.util.HashMap;

/**
 * 发送奔溃日志回调
 */
class SendConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final CrashItemClickListener itemClickListener;
	/**
	 * Kept in a field because SendResultHandler dismisses it when the upload result arrives; it is
	 * null until onConfirm runs.
	 */
	ProgressDialog pDialog;

	SendConfirmCallback(CrashItemClickListener crashItemClickListener) {
		this.itemClickListener = crashItemClickListener;
	}

	@Override
	public void onConfirm() {
		pDialog = new ProgressDialog(itemClickListener.adapter.context);
		pDialog.setTitle(itemClickListener.adapter.context.getResources().getString(R.string.crash_m_pd_t));
		pDialog.setMessage(itemClickListener.adapter.context.getResources().getString(R.string.crash_m_pd_m));
		pDialog.show();

		SendResultHandler sendResultHandler = new SendResultHandler(this);
		// The row is looked up again by its stored position, so the list must not have shifted
		// between the click and the confirmation.
		CrashUploader ulImpl = new CrashUploader(itemClickListener.adapter.context, sendResultHandler,
				(String) ((HashMap) itemClickListener.adapter.wifilist.get(itemClickListener.position)).get("e_savepath"), DateUtil.formatTimestampDefault((String) ((HashMap) itemClickListener.adapter.wifilist.get(itemClickListener.position)).get("e_crashtime")));
		ulImpl.start();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onDismiss() {

	}
}
