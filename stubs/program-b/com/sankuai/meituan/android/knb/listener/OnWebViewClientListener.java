// Stand-in for the web container's page listener: loading starts and ends, errors, and links.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public interface OnWebViewClientListener {
    /** True when the host handled {@code url} itself. */
    boolean shouldOverrideUrlLoading(String url);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);
}
