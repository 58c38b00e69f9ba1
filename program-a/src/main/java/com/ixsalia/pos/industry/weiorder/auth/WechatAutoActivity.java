/*
 * Hosts a web page for authorizing the shop's official account under a custom title bar with back,
 * refresh and apply buttons. onCreate installs the title bar, finds the views, then wires the
 * listeners and WebView settings. Each onResume loads the base page with the stored shop id as a
 * query parameter. Page scripts can close the screen through the ViewObject bridge, which routes
 * the request through FinishHandler.
 */
package com.ixsalia.pos.industry.weiorder.auth;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.HttpUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class WechatAutoActivity extends ActivityRoot implements WechatAutoView {

	WebView show_webview;// 公众号授权跳转
	Button btnTitle2;
	WechatAutoPresenter mPresenter;

	private Button btnTitle;
	private TextView tvTitle;
	private View layoutTitleBack;

	View.OnClickListener ui_titlebar_back_btn_Lsn = new BackClickListener(this);
	View.OnClickListener ui_titlebar_help_btn_Lsn = new ReloadClickListener(this);

	private void setListens() {
		layoutTitleBack.setOnClickListener(ui_titlebar_back_btn_Lsn);
		btnTitle.setOnClickListener(ui_titlebar_help_btn_Lsn);
		btnTitle2.setOnClickListener(new ApplyClickListener(this));

		show_webview.setWebViewClient(new ErrorWebViewClient(this));
		WebSettings webSettings = show_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		// Exposes this activity's @JavascriptInterface methods, here close, to page scripts under
		// the name ViewObject.
		show_webview.addJavascriptInterface(this, "ViewObject");

	}

	private void setViews() {
		tvTitle = (TextView) findViewById(R.id.title_text);
		layoutTitleBack = findViewById(R.id.title_back);
		btnTitle = (Button) findViewById(com.ixsalia.eleme.R.id.title_right);
		show_webview = (WebView) findViewById(R.id.show_webview);
		btnTitle2 = (Button) findViewById(com.ixsalia.sapphire.R.id.title_right2);
		tvTitle.setText(getString(com.ixsalia.sapphire.R.string.weshop_binding_title));// 授权
		btnTitle2.setText(getString(com.ixsalia.sapphire.R.string.weshop_apply_title));// 申请公众号
		btnTitle.setText(getString(R.string.wifi_refresh));// 刷新
	}

	/**
	 * 供网页 JS 调用，传入 1 时关闭页面
	 */
	@JavascriptInterface
	public void close(String msg) {
		// A non-numeric msg makes Integer.valueOf throw NumberFormatException; a number becomes
		// the message's what, and FinishHandler finishes only on 1.
		mHandler.sendEmptyMessage(Integer.valueOf(msg));
	}

	/**
	 * Bound to the looper of the thread that constructs the activity, so finish runs there rather
	 * than on the thread that delivers the script call.
	 */
	Handler mHandler = new FinishHandler(this);

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.pos_nomove, R.anim.activity_out_top);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature must be requested before setContentView, and the title layout
		// is set only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.webview_simple_container);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				com.ixsalia.sapphire.R.layout.weshop_webview_titlebar);

		mPresenter = new WechatAutoPresenter(this, this);
		// setViews must run first because setListens attaches listeners to the views it finds.
		setViews();
		setListens();
	}

	@Override
	public void onDestroy() {
		if (show_webview != null) {
			show_webview.destroy();
			show_webview = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
		IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
		String shopId = preferenceManager.getShopId();
		preferenceManager.close();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("shopid", shopId);
		String paramStr = HttpUtil.toQueryString(param);
		// Runs on every resume, so returning to the screen reloads the page from the start.
		showUrl(ServerUrls.INSTANCE.wechatBase() + "?" + paramStr);
	}

	public void showUrl(String url) {
		show_webview.loadUrl(url);
	}

}
