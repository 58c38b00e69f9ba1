/*
 * Forwards each URL change from the observed web view to HelpActivity.changeTitle, so the title
 * follows the page.
 */
package com.ixsalia.pos.help;

import com.ixsalia.ui.webview.PosWebViewObserveUrlChanged;

class UrlTitleObserver implements PosWebViewObserveUrlChanged.UrlChangedListener {
    final HelpActivity activity;

    UrlTitleObserver(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlChanged(String url) {
        activity.changeTitle(url);
    }
}
