/*
 * Click handler that records the click for tracking, then makes the Mall reload its web view,
 * passing false.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MallReloadListener implements View.OnClickListener {
    final Mall mall;

    MallReloadListener(Mall mall) {
        this.mall = mall;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        mall.loadWebView(false);
    }
}
