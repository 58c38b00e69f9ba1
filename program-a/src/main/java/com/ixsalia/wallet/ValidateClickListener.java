/*
 * Handles clicks on the validate button. A visible validation icon means a check is in progress,
 * so another click only shows a toast. Otherwise it shows the progress icon and text and starts a
 * ValidatePasswordThread. BindingHandler resets the icon and text on failure.
 */
package com.ixsalia.wallet;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class ValidateClickListener implements View.OnClickListener {
	
	final BindingAlipay bindingAlipay;
	
	ValidateClickListener(BindingAlipay bindingAlipay) {
		this.bindingAlipay = bindingAlipay;
	}

	@Override
	public void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
		if(bindingAlipay.validateIcon.getVisibility()==View.VISIBLE){
			ToastUtil.showToast(bindingAlipay, R.string.pos_wallet_reflect_verification_executing_noWorry);
		}else{
			bindingAlipay.validateIcon.setVisibility(View.VISIBLE);
			bindingAlipay.validateText.setText(R.string.pos_wallet_reflect_verification_executing);
			ValidatePasswordThread validatePasswordThread = new ValidatePasswordThread(this);
			validatePasswordThread.start();
		}
	}

}
