/*
 * Closes the crash-log list screen when its close control is tapped, recording the click for
 * tracking first.
 */
package com.ixsalia.crash;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 奔溃日志列表关闭事件监听器
 */
class CrashListCloseListener implements View.OnClickListener {
	final CrashList crashList;

	CrashListCloseListener(CrashList crashList) {
		this.crashList = crashList;
	}

	@Override
	public void onClick(View v) {
        TrackViewHelper.trackViewOnClick( v);
		crashList.finish();
	}
}
