/*
 * Shows the activity's loading view while a page loads and hides it once the reported progress
 * reaches 100.
 */
package com.ixsalia.pos.help;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressChromeClient extends WebChromeClient {

    final HelpWebViewActivity activity;

    ProgressChromeClient(HelpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Any value of 100 or more counts as finished; a lower value makes the view visible again.
        if (newProgress >= 100) {
            activity.loading.setVisibility(View.GONE);
        } else {
            activity.loading.setVisibility(View.VISIBLE);
        }
    }
}
