/*
 * Background worker that binds the Alipay account entered on BindingAlipay. It sends the shop id,
 * the trimmed name and account, and the token from password validation to
 * WalletService.bindAlipay. It posts result code 2 or -2 to the activity's handler only if it is
 * still the most recently started bind thread and the activity is not finishing.
 */
package com.ixsalia.wallet;

class BindThread extends Thread {
	
	final BindClickListener bindClickListener; 
	
	BindThread(BindClickListener bindClickListener){
		this.bindClickListener = bindClickListener;
	}
	
	@Override
	public void run() {
		// The name is recorded first, so a bind thread started later overwrites it and this one
		// stops posting.
		bindClickListener.bindingAlipay.bindingThreadName = getName();
		super.run();
		String name = bindClickListener.bindingAlipay.alipayName.getText().toString()
				.trim();
		String strAccount = bindClickListener.bindingAlipay.alipayAccount.getText().toString().trim();
			
		String shopId = bindClickListener.bindingAlipay.ixsaliaPreferenceManager.getShopId();
		
		// A null result means success; any other value is the error text to show.
		String strError = WalletService.bindAlipay(shopId, name, strAccount, bindClickListener.bindingAlipay.bindToken);
	
		if(strError==null){
			if(getName()==bindClickListener.bindingAlipay.bindingThreadName  && !bindClickListener.bindingAlipay.isFinishing()){
				// The account is saved before message 2 is sent, because the handler closes the
				// activity on that message.
				bindClickListener.bindingAlipay.ixsaliaPreferenceManager.saveAlipayAccount(name, strAccount);
				bindClickListener.bindingAlipay.handler.sendEmptyMessage(2);
			}
		}else{
			if(getName()==bindClickListener.bindingAlipay.bindingThreadName && !bindClickListener.bindingAlipay.isFinishing()){
				bindClickListener.bindingAlipay.handler.obtainMessage(-2, strError).sendToTarget();
			}
		}
	}
}
