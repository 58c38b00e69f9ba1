/*
 * Click handler for the refresh button: it records the click, then reloads whatever page the
 * activity's WebView currently shows.
 */
package com.ixsalia.pos.industry.weiorder.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReloadClickListener implements View.OnClickListener {
    final WechatAutoActivity activity;

	ReloadClickListener(WechatAutoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
        activity.show_webview.reload();
	}
}
