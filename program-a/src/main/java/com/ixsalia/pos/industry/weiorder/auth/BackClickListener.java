/*
 * Back handler that records the click, then calls the activity's finish, whose override plays the
 * closing animation.
 */
package com.ixsalia.pos.industry.weiorder.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final WechatAutoActivity activity;

	BackClickListener(WechatAutoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
		activity.finish();
	}
}
