/*
 * Hosts a web view with three tab buttons. Each button carries its page address in its view tag,
 * and all three share one click listener. Clicking the first tab at the end of onCreate loads the
 * initial page.
 */
package com.ixsalia.pos;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.resource.BaseWebView;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

public class BindingAlipayHelp extends ActivityRoot {

	BaseWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewSetCustomTitle(R.layout.pos_paytype_setting_binding_alipay_help);
        setTitleTextViewHideRightView(R.string.pos_paytype_binding_alipay_title);

		loading = findViewById(com.ixsalia.db.R.id.loading);
    	mWebView = (BaseWebView)findViewById(com.ixsalia.db.R.id.webview);
		mWebView.setWebViewClient(new BindingAlipayWebViewClient(this));
		mWebView.setWebChromeClient(new BindingAlipayChromeClient(this));
		mWebView.getSettings().setJavaScriptEnabled(true);
		WebTabClickListener onClickListener = new WebTabClickListener(this);
		View sign = findViewById(R.id.sign);
		sign.setTag(ServerUrls.INSTANCE.introductionMessage2());
		sign.setOnClickListener(onClickListener);
		View bind = findViewById(R.id.bind);
		// The bind address appends the stored shop id as a shopid query parameter.
		bind.setTag(ServerUrls.INSTANCE.authBase() + "?shopid=" +
				RootApplication.getIxsaliaPreferenceManager().getShopId());
		bind.setOnClickListener(onClickListener);
		View publicKey = findViewById(R.id.publickey);
		publicKey.setTag(ServerUrls.INSTANCE.introductionMessage());
		publicKey.setOnClickListener(onClickListener);

		// Assigned before performClick, which runs the shared listener synchronously.
		buttons = new View[] { sign, bind, publicKey };
		performClick(sign);
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before super.onDestroy, and the field is cleared so a second
		// pass skips it.
		if (mWebView != null){
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
	/**
	 * Package-visible and not read within this class; loading is looked up in onCreate.
	 */
	View loading;
	View[] buttons;
}
