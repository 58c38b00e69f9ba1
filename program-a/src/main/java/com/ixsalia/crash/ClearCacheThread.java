/*
 * Background thread that starts an immediate crash-log upload through AppUtil, away from the
 * thread that launched it.
 */
package com.ixsalia.crash;

import com.ixsalia.util.AppUtil;

class ClearCacheThread extends Thread {
	final RetryCallback retryCallback;
    ClearCacheThread(RetryCallback retryCallback){
    	this.retryCallback = retryCallback;
    }
	    	
	@Override
	public void run() {
		AppUtil.uploadCrashLogsNow();
	}
}
