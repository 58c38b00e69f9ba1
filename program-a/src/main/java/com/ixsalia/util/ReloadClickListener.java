/*
 * Click listener that records the click through TrackViewHelper and then reloads the container's
 * show_webview.
 */
package com.ixsalia.util;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReloadClickListener implements View.OnClickListener {
    /*
    重新加载监听器;
     */
    final WebViewContainer container;

    ReloadClickListener(WebViewContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {


        TrackViewHelper.trackViewOnClick(v);
        //点击重新加载
        container.show_webview.reload();
    }
}
