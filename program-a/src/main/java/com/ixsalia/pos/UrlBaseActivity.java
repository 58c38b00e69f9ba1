/*
 * Shows a web page in a WebView with an optional title bar. Callers start it through jumpActivity,
 * which packs the URL, title, title-bar flag and return mode into intent extras. onCreate then
 * inflates the layout, reads those extras, loads the URL, wires the back button and enables
 * JavaScript, exposing this activity to pages as "client". Back navigation walks the web history
 * unless return-directly mode is on.
 */
package com.ixsalia.pos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.resource.BaseWebView;
import com.ixsalia.ui.ActivityRoot;

@SuppressLint("SetJavaScriptEnabled")
public class UrlBaseActivity extends ActivityRoot {
    ContentView content;
    boolean isReturnDirectly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setViews, because ContentView.create sets the window content and a
        // window feature cannot be requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setViews();
        setListens();
        initData();
    }

    /**
     * 设置View
     */
    public void setViews() {
        content = ContentView.create(getWindow());
        String pTitle = getIntent().getStringExtra("title");
        // By default the title bar is shown and return-directly is off, which matches what the
        // shortest jumpActivity overload sends.
        boolean pIsShowTitleBar = getIntent().getBooleanExtra("isShowTitleBar", true);
        isReturnDirectly = getIntent().getBooleanExtra("isReturnDirectly", false);
        content.tvTitle.setText(pTitle);
        content.titleBar.setVisibility(pIsShowTitleBar ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置事件
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setListens() {
        content.mWebView.loadUrl(getIntent().getStringExtra("requestUrl"));
        findViewById(R.id.back).setOnClickListener(v -> {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            onBackPressed();
        });

    }

    /**
     * This overload shows the title bar and keeps web-history back navigation.
     */
    public static void jumpActivity(Context pContext, String pRequestUrl, String pTitle) {
        jumpActivity(pContext, pRequestUrl, pTitle, true, false);
    }

    public static void jumpActivity(Context pContext, String pRequestUrl, String pTitle, boolean isReturnDirectly) {
        jumpActivity(pContext, pRequestUrl, pTitle, true, isReturnDirectly);
    }

    @SuppressWarnings("SameParameterValue")
    public static void jumpActivity(Context pContext, String pRequestUrl, String pTitle, boolean pIsShowTitleBar
            , boolean isReturnDirectly) {
        // The extra keys written here must match the ones read in setViews and setListens.
        Intent intent = new Intent(pContext, UrlBaseActivity.class);
        intent.putExtra("requestUrl", pRequestUrl);
        intent.putExtra("title", pTitle);
        intent.putExtra("isShowTitleBar", pIsShowTitleBar);
        intent.putExtra("isReturnDirectly", isReturnDirectly);
        pContext.startActivity(intent);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        content.mWebView.getSettings().setJavaScriptEnabled(true);
        // Pages reach this activity's @JavascriptInterface methods under the JavaScript name
        // "client"; here that is only back().
        content.mWebView.addJavascriptInterface(this, "client");
        content.mWebView.setWebViewClient(new UrlBaseWebViewClient(this));
    }

    @JavascriptInterface
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // For example, with isReturnDirectly false and two pages visited, the first back press
        // returns to the earlier page. With it true, back leaves the activity at once.
        if (!isReturnDirectly && content.mWebView.canGoBack())
            content.mWebView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // content is null if the activity is torn down before setViews ran. Nulling the field
        // after destroy makes this check skip the WebView on any later call.
        if (null != content && null != content.mWebView) {
            content.mWebView.destroy();
            content.mWebView = null;
        }
        super.onDestroy();
    }

    static final class ContentView {
        static final int LAYOUT = R.layout.url_base_activity;
        LinearLayout root;
        BaseWebView mWebView;
        View loading;
        TextView tvTitle;
        View titleBar;

        ContentView(View root) {
            // The layout's root view must be a LinearLayout, or this cast throws.
            this.root = (LinearLayout) root;
            mWebView = root.findViewById(R.id.webview);
            loading = root.findViewById(R.id.loading);
            tvTitle = root.findViewById(R.id.tvTitle);
            titleBar = root.findViewById(R.id.title_bar);
        }

        public static ContentView create(Window window) {
            // The layout is inflated with no parent and then set as the window content.
            View root = View.inflate(window.getContext(), LAYOUT, null);
            window.setContentView(root);
            return new ContentView(root);
        }
    }
}
