/*
 * Listens to CrashMethod's crash dialog. Send starts the uploader already prepared in onCreate.
 * Cancel launches an upload thread only when a network is available, then always routes the user
 * onward.
 */
package com.ixsalia.crash;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;

/**
 * 重新尝试回调
 */
class RetryCallback implements ConfirmDialog.ConfirmDialogListener {
	final CrashMethod crashMethod;

	RetryCallback(CrashMethod crashMethod) {
		this.crashMethod = crashMethod;
	}

	@Override
	public void onConfirm() {
		crashMethod.upLoader.start();
	}

	/**
	 * 取消按钮的监听事件
	 */
	@Override
	public void onCancel() {

        if(NetworkUtil.isNetworkAvailable(crashMethod)){
        	new ClearCacheThread(this).start();
        }
		
		//完成所有操作后跳转到登陆界面或者主界面
        crashMethod.openHomeOrLogin();
	}

	@Override
	public void onDismiss() {

	}
}
