// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, not served by any registry): browser
// UI callbacks of a com.tencent.smtt.sdk.WebView, called by the android.webkit.WebChromeClient that
// the stand-in web view sets on the system web view inside it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
