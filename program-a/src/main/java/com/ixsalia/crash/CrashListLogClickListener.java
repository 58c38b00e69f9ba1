/*
 * The click is tracked before the deliberate null dereference, so the tracking record is kept even
 * though the exception aborts the rest of the handler.
 */
package com.ixsalia.crash;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.log.AppLogger;

/**
 * 点击后对null调用equals，触发空指针异常，用于测试崩溃处理
 */
class CrashListLogClickListener implements View.OnClickListener {
	final CrashList crashList;

	CrashListLogClickListener(CrashList crashList) {
		this.crashList = crashList;
	}

	@Override
	public void onClick(View v) {
        TrackViewHelper.trackViewOnClick( v);
		AppLogger.INSTANCE.debugMessage("" + ((String) null).equals("any string"));
	}
}
