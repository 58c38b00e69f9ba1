/*
 * Runs on the UI thread and applies worker results to BindingAlipay by message code. Codes -2 and
 * -1 show the error text and reset the matching button. Code 1 slides the binding layer in from
 * the right edge. Code 2 closes the screen.
 */
package com.ixsalia.wallet;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

class BindingHandler extends Handler {
	
	final BindingAlipay bindingAlipay;
	
	BindingHandler(BindingAlipay bindingAlipay){
		super();
		this.bindingAlipay = bindingAlipay;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			// String concatenation shows "null" if no object was attached.
			bindingAlipay.bindFail.setText(""+msg.obj);
			bindingAlipay.bindIcon.setVisibility(View.GONE);
			bindingAlipay.bindText.setVisibility(View.VISIBLE);
			break;
		case -1:
			bindingAlipay.validateFail.setText(""+msg.obj);
			bindingAlipay.validateIcon.setVisibility(View.GONE);
			bindingAlipay.validateText.setText(R.string.pos_wallet_reflect_verification);
			break;
		case 1:
			bindingAlipay.binding_l.setVisibility(View.VISIBLE);
			// Starts one screen width to the right and moves to 0; for example, on a
			// 1080-pixel-wide display the layer slides 1080 px left into place over 300 ms.
			TranslateAnimation mHiddenAction = new TranslateAnimation(bindingAlipay.getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
			mHiddenAction.setDuration(300);
			bindingAlipay.binding_l.startAnimation(mHiddenAction);
			break;
		case 2:
			bindingAlipay.finish();
			break;

		default:
			break;
		}
	}

}
