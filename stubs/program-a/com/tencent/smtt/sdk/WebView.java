// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, not served by any registry): a web
// view that holds the system android.webkit.WebView and hands every call on to it; its clients get
// the system view's callbacks with this view in place of the system one.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView sysWebView;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sysWebView = new android.webkit.WebView(context);
        addView(sysWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Like the system view without a client: links open inside this view.
        sysWebView.setWebViewClient(new android.webkit.WebViewClient());
    }

    /** The system web view that does the work. */
    public android.webkit.WebView getSystemWebView() {
        return sysWebView;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(sysWebView.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            sysWebView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        sysWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final SslErrorHandler handler, final SslError error) {
                client.onReceivedSslError(WebView.this,
                        new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                            @Override
                            public void proceed() {
                                handler.proceed();
                            }

                            @Override
                            public void cancel() {
                                handler.cancel();
                            }
                        },
                        new com.tencent.smtt.export.external.interfaces.SslError() {
                            @Override
                            public int getPrimaryError() {
                                return error.getPrimaryError();
                            }

                            @Override
                            public String getUrl() {
                                return error.getUrl();
                            }
                        });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            sysWebView.setWebChromeClient(null);
            return;
        }
        // Only progress and title changes reach the client. The system view's other browser UI
        // callbacks, such as JavaScript dialogs and file choosers, keep their system defaults. The
        // X5 WebChromeClient can override those too.
        sysWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    public void loadUrl(String url) {
        sysWebView.loadUrl(url);
    }

    public String getUrl() {
        return sysWebView.getUrl();
    }

    public boolean canGoBack() {
        return sysWebView.canGoBack();
    }

    public void goBack() {
        sysWebView.goBack();
    }

    public void reload() {
        sysWebView.reload();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        sysWebView.addJavascriptInterface(object, name);
    }

    public void destroy() {
        removeView(sysWebView);
        sysWebView.destroy();
    }
}
