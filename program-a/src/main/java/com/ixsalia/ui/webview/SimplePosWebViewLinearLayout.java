package com.ixsalia.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * A layout holding one web view that fills it, with JavaScript on, as the screens that show a
 * web page in part of their content use it.
 */
public class SimplePosWebViewLinearLayout extends LinearLayout {

    protected final WebView webView;

    public SimplePosWebViewLinearLayout(Context context) {
        this(context, null);
    }

    public SimplePosWebViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new SslErrorWebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Replaces the web view's client, for screens that handle the page's errors and links.
     */
    public void setWebViewClient(SslErrorWebViewClient client) {
        webView.setWebViewClient(client);
    }

    /**
     * Loads the current page again.
     */
    public void reload() {
        webView.reload();
    }

    /**
     * Called when the owning screen is destroyed; the web view is taken out and destroyed.
     */
    public void onDestroy() {
        removeView(webView);
        webView.destroy();
    }
}
