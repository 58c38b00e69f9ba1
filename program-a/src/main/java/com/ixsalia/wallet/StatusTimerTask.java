/*
 * Timer task that reports DbInfoProvider.isSuccess to an optional handler as what 1 or 0. On
 * failure it also calls the optional listener's onFailure.
 */
package com.ixsalia.wallet;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class StatusTimerTask extends TimerTask {
	
	final DbInfoProvider dbInfoProvider;
	final Handler replyHandler;
	final DbInfoProvider.StatusListener listener;
	
	StatusTimerTask(DbInfoProvider dbInfoProvider, Handler replyHandler, DbInfoProvider.StatusListener listener){
		this.dbInfoProvider = dbInfoProvider;
		this.replyHandler = replyHandler;
		this.listener = listener;
	}

	@Override
	public void run() {

		// A new Message is built on each run, because a Message that has been sent cannot be
		// queued again.
		Message msg = new Message();
		if(dbInfoProvider.isSuccess){
			msg.what = 1;
		}else{
			msg.what = 0;
		}
		if(replyHandler!=null){
			replyHandler.sendMessage(msg);
		}
		if(!dbInfoProvider.isSuccess && listener!=null){
			// Called on the Timer's thread, not the handler's thread.
			listener.onFailure();
		}
		
	}
}
