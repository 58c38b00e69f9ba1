/*
 * Keeps one process-wide WebViewClient in a volatile static, so every thread sees the latest value
 * set; it stays null until set.
 */
package com.ixsalia.resource;

import com.tencent.smtt.sdk.WebViewClient;

public class WebViewClientHolder {

    private static volatile WebViewClient webViewClient;

    public static WebViewClient getWebViewClient() {
        return WebViewClientHolder.webViewClient;
    }

    public static void setWebViewClient(WebViewClient webViewClient) {
        WebViewClientHolder.webViewClient = webViewClient;
    }
}
