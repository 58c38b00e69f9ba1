package com.ixsalia.resource;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view as layouts declare it. Until a screen sets its own client, every link opens
 * in this same view (WebViewUrlClient).
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewUrlClient(this));
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewUrlClient(this));
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new WebViewUrlClient(this));
    }
}
