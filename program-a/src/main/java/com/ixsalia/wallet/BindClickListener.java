/*
 * Handles clicks on the bind button. A visible bind icon means a bind is already running, so
 * another click only shows a toast. Otherwise the label is swapped for the progress icon and a
 * BindThread starts. BindingHandler restores the label when the bind fails.
 */
package com.ixsalia.wallet;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class BindClickListener implements View.OnClickListener {
	
	final BindingAlipay bindingAlipay;
		
	BindClickListener(BindingAlipay BindingAlipay) {
		this.bindingAlipay = BindingAlipay;
	}
		
	@Override
	public void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
		if(bindingAlipay.bindIcon.getVisibility()==View.VISIBLE){
			ToastUtil.showToast(bindingAlipay, R.string.pos_wallet_reflect_binding_executing_noWorry);
		}else{
			bindingAlipay.bindIcon.setVisibility(View.VISIBLE);
			bindingAlipay.bindText.setVisibility(View.GONE);
			BindThread bindThread = new BindThread(this);
			bindThread.start();
		}
	}

}
