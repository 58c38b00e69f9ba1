/*
 * Holds the context and view that WechatAutoActivity passes in when it is created.
 */
package com.ixsalia.pos.industry.weiorder.auth;

import android.content.Context;

public class WechatAutoPresenter {

	Context context;
	WechatAutoView mView;

	public WechatAutoPresenter(Context context, WechatAutoView mView) {
		this.context = context;
		this.mView = mView;
	}

}
