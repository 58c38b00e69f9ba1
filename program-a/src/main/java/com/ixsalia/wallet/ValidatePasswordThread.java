/*
 * Background worker that exchanges the entered password for a token via WalletService.getToken. It
 * stores the token in bindToken for BindThread to send later. It posts code 1 only while it is the
 * latest validation thread and the activity is open; a GetTokenException posts code -1 with its
 * message.
 */
package com.ixsalia.wallet;

class ValidatePasswordThread extends Thread {

	final ValidateClickListener clickListener;
	
	/**验证密码*/
	ValidatePasswordThread(ValidateClickListener listener) {
		clickListener = listener;
	}
	@Override
	public void run() {
		// The thread's name is recorded before the token request, so a later click's thread
		// supersedes this one.
		clickListener.bindingAlipay.validatePasswordThreadName = getName();
		super.run();
			try {
				clickListener.bindingAlipay.bindToken = WalletService.getToken(false, clickListener.bindingAlipay.password.getText().toString());
			if(getName()==clickListener.bindingAlipay.validatePasswordThreadName  && !clickListener.bindingAlipay.isFinishing()){
				clickListener.bindingAlipay.handler.sendEmptyMessage(1);
			}
			} catch (GetTokenException e) {
				e.printStackTrace();
				clickListener.bindingAlipay.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
			}
			
	}
}
