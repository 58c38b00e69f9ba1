/*
 * Web view client for the settings screen: it hides the web view container on a load error and
 * watches each navigated URL for an access_token parameter, whose value goes to the presenter.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class MTSettingWebViewClient extends SslErrorWebViewClient {
    final MTSettingActivity activity;

    MTSettingWebViewClient(MTSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.content.show_webview.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("access_token")) {
            // Takes the text after the first '=' following access_token: for
            // ...?access_token=abc&x=1, start points at the 'a' of abc and end at the '&', so the
            // value is abc; with no '&', the rest of the URL is used.
            int start = url.indexOf("=", url.indexOf("access_token")) + 1;
            int end = url.indexOf("&", start);
            String access = end < 0 ? url.substring(start) : url.substring(start, end);
            activity.presenter.saveAccessToken(access);
            activity.presenter.init();
            activity.hideWebView();
        }
        // Returning true for every URL means the web view itself never loads a navigated link.
        return true;
    }
}
