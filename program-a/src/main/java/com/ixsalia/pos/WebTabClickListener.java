/*
 * Switches the binding page's web view to the tapped tab. It picks a cache mode from the network
 * state, marks only the tapped button as selected, and loads the URL stored in the button's tag.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.tencent.smtt.sdk.WebSettings;

class WebTabClickListener implements View.OnClickListener {
    final BindingAlipayHelp bindingAlipayHelp;

    WebTabClickListener(BindingAlipayHelp bindingAlipayHelp) {
        this.bindingAlipayHelp = bindingAlipayHelp;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Online, pages load normally; offline, cached copies are used when present so the tabs
        // can still show content.
        if (NetworkUtil.isNetworkAvailable(bindingAlipayHelp)) {
            // The setting changes only when the current mode differs.
            if (bindingAlipayHelp.mWebView.getSettings().getCacheMode() != WebSettings.LOAD_DEFAULT) {
                bindingAlipayHelp.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        } else {
            if (bindingAlipayHelp.mWebView.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ELSE_NETWORK) {
//                    设置 缓存模式
                bindingAlipayHelp.mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        // Each button is selected only if it is the tapped view, so at most one tab looks active.
        for (View b : bindingAlipayHelp.buttons) {
            b.setSelected(b == v);
        }
        // The tapped view's tag must be a String URL.
        String url = (String) v.getTag();
        bindingAlipayHelp.mWebView.loadUrl(url);
    }
}
