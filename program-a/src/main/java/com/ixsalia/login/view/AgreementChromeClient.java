/*
 * Enables the agreement screen's agree button only once the page reports full load progress.
 */
package com.ixsalia.login.view;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class AgreementChromeClient extends WebChromeClient {

    final AgreementActivity activity;

    AgreementChromeClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Any progress below 100 disables the button again, so a page that reloads turns the
        // button off until the load completes.
        if (newProgress>=100) {
            activity.btNoAgree.setEnabled(true);
        }else{
            activity.btNoAgree.setEnabled(false);
        }
    }
}
