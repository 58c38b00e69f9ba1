/*
 * Hosts a web view with three tab views, sign, bind and publickey, whose tags hold the addresses
 * to open. The two web clients and the shared click listener all take this activity and read its
 * package-visible fields directly. onCreate fills those fields and then hands the first view to
 * performClick. onDestroy releases the web view.
 */
package com.ixsalia.binding;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.resource.BaseWebView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.wallet.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class BindingAlipayHelp extends ActivityRoot {
	BaseWebView mWebView;
	View loading;
	/**
	 * The click listener loops over this array to mark only the tapped view as selected.
	 */
	View[] buttons;

	@Override
	@SuppressLint("setJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewSetCustomTitle(R.layout.pos_paytype_setting_binding_alipay_help);
		this.setTitleTextViewHideRightView(R.string.pos_paytype_binding_alipay_title);

		loading =  findViewById(R.id.loading);
		mWebView = (BaseWebView) findViewById(R.id.webview);

		int sdk = Build.VERSION.SDK_INT;
		// Both clients receive this activity so they can reach loading and mWebView without
		// accessors.
		mWebView.setWebViewClient(new BindingAlipayWebViewClient(this));
		mWebView.setWebChromeClient(new BindingAlipayChromeClient(this));

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		final OnClickListener onClickListener = new BindingAlipayHelpClickListener(this);
		View item1 = findViewById(R.id.sign);
		item1.setTag(ServerUrls.INSTANCE.introductionMessage2());
		item1.setOnClickListener(onClickListener);
		View item2 = findViewById(R.id.bind);
		// Only the bind address carries the shop id: shop id 7 gives authBase() + "?shopid=7".
		item2.setTag(ServerUrls.INSTANCE.authBase() + "?shopid=" + RootApplication.getIxsaliaPreferenceManager().getShopId());
		item2.setOnClickListener(onClickListener);
		View item3 = findViewById(R.id.publickey);
		item3.setTag(ServerUrls.INSTANCE.introductionMessageUrl());
		item3.setOnClickListener(onClickListener);
		// Must be set before performClick below, since the click listener iterates over it.
		buttons = new View[] { item1, item2, item3 };

		performClick(item1);

	}

	@Override
	protected void onDestroy() {
		// The null check and reset ensure the web view is destroyed at most once through this
		// path.
		if (null != mWebView) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

}
