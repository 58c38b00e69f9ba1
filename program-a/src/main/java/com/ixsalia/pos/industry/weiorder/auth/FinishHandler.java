/*
 * Closes the activity when it receives a message whose what is 1 and ignores any other value; the
 * JavaScript close call posts its messages here.
 */
package com.ixsalia.pos.industry.weiorder.auth;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    final WechatAutoActivity activity;

	FinishHandler(WechatAutoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.finish();
		}
	}
}
