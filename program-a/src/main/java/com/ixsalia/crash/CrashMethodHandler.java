/*
 * Receives messages from the CrashUploader created in CrashMethod.onCreate and passes each one to
 * the base Handler.
 */
package com.ixsalia.crash;

import android.os.Handler;
import android.os.Message;

class CrashMethodHandler extends Handler {
	final CrashMethod crashMethod;

	CrashMethodHandler( CrashMethod crashMethod) {
        this.crashMethod = crashMethod;
	}

	@Override
	public void handleMessage(Message msg) {


		super.handleMessage(msg);
	}

}
