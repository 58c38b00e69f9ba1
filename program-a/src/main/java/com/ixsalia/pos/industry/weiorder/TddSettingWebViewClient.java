package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class TddSettingWebViewClient extends SslErrorWebViewClient {

    final TddSetting setting;

    TddSettingWebViewClient(final TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error hides the setting panel.
        setting.show_setting.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL carrying an access token is read for the user's authorization and the settings are
        // then shown. Returning true for such a URL stops the page navigating by itself; other URLs load normally.
        if (url.contains("#access_token=")) {
            setting.getUserOauthByUrl(url);
            setting.showSetting();
            return true;
        }
        return false;
    }
}
