/*
 * Shows the shop's purchase pages in a web view and keeps the title bar in step with the page
 * being shown. onCreate reads the shop id, builds the my-orders URL and loads the shop index page.
 * The page reports its state by calling changeTitle through the ViewObject JavaScript bridge, and
 * mHandler maps those codes to title and right-button changes. The back key and
 * beforeCloseActivity step back in web history while the title differs from the purchase title.
 * The link listeners read the title to choose between loading the orders URL and reloading.
 */
package com.ixsalia.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.resource.BaseWebView;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.log.AppLogger;
import com.tencent.smtt.sdk.WebSettings;

public class PurchaseActivity extends ActivityRoot {

	/**
	 * Package-private so the link listeners can reach it; it is null after onDestroy.
	 */
	BaseWebView show_webview;

	private final static int SETTLEMENT_CODE = 0x01;
	private final static int PAYMENT_CODE = 0x02;
	private final static int ORDERS_CODE = 0x03;			// 我的订单
	private final int SHOP_VERSION = 2;

	/**
	 * Set in onCreate; the link listeners load it when the title is not the orders-detail title.
	 */
	String sOrderUrl;

	private void setListener()
	{
		show_webview.setWebViewClient(new PurchaseWebViewClient(this));
		WebSettings zoomWebsettings = show_webview.getSettings();
		zoomWebsettings.setJavaScriptEnabled(true);
		zoomWebsettings.setAllowFileAccess(true);
		zoomWebsettings.setBuiltInZoomControls(true);
		// Lets page scripts call this activity's @JavascriptInterface methods, here changeTitle,
		// as ViewObject.
		show_webview.addJavascriptInterface(this,"ViewObject");
	}

	/**
	 * 返回按钮逻辑处理
	 */
	@Override
	public boolean beforeCloseActivity() {
		if (show_webview.canGoBack() && !getString(R.string.pos_purchase).equals(this.getTitleTextView())) {
			show_webview.goBack();
			setTitleTextView(R.string.pos_purchase);
			this.setTitleTextViewRight(R.string.purchase_my_orders, new CloseOrderLinkClickListener(this));
			return true;
		}
		return false;
	}

	@JavascriptInterface
	public void changeTitle(String sTitleCode) {
		AppLogger.INSTANCE.info("sTitleCode", sTitleCode);
		// The code must be a decimal integer, or Integer.valueOf throws. Sending it to mHandler
		// makes the title update run on the handler's thread instead of the thread of the bridge
		// call.
		mHandler.sendEmptyMessage(Integer.valueOf(sTitleCode));
	}

	@Override
	protected void onCreate(Bundle arg) {
		super.onCreate(arg);
		setContentViewSetCustomTitle(R.layout.activity_purchase);

		IxsaliaPreferenceManager sp = RootApplication.getIxsaliaPreferenceManager();

		String sShopId = sp.getShopId();
		sp.close();

		sOrderUrl = ServerUrls.INSTANCE.getMineShop() + "?shopid=" + sShopId + "&version="+SHOP_VERSION+"#/mine";

		setTitleTextView(R.string.pos_purchase);
		setTitleTextViewRight(R.string.purchase_my_orders, new OrderLinkClickListener(this));

		// The view must be found before setListener and the first load, because both use it.
		show_webview = (BaseWebView) findViewById(com.ixsalia.db.R.id.show_webview);
		setListener();
		show_webview.loadUrl(ServerUrls.INSTANCE.shopIndex() + "?shopid=" + sShopId + "&version="+SHOP_VERSION);
	}

	Handler mHandler = new Handler() {
		//此处进行消息的处理
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SETTLEMENT_CODE:
					PurchaseActivity.this.setTitleTextView(R.string.pos_purchase);
					setTitleTextViewRight(R.string.purchase_my_orders, new KeyDownOrderLinkClickListener(PurchaseActivity.this));
					break;
				case PAYMENT_CODE:
					PurchaseActivity.this.setTitleTextView(R.string.pos_purchase);
					setTitleTextViewRight(R.string.purchase_my_orders, new KeyDownOrderLinkClickListener(PurchaseActivity.this));
					break;
				case ORDERS_CODE:
					PurchaseActivity.this.setTitleTextView(R.string.purchase_orders_detail);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//如果再商品购买界面 点击返回后不会退出页面而是根据网页内容具体是在哪个页面再跳转到相应的页面
		if ((keyCode == KeyEvent.KEYCODE_BACK) && show_webview.canGoBack() && !getString(R.string.pos_purchase).equals(PurchaseActivity.this.getTitleTextView())) {
			show_webview.goBack();
			PurchaseActivity.this.setTitleTextView(R.string.pos_purchase);
			setTitleTextViewRight(R.string.purchase_my_orders, new KeyDownOrderLinkClickListener(PurchaseActivity.this));
		    return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onDestroy() {
		if (show_webview != null) {
			show_webview.destroy();
			show_webview = null;
		}
		super.onDestroy();
	}
}
