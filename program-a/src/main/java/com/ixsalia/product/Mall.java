package com.ixsalia.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.webview.SimpleWebViewActivity;

/**
 * The mall's web page: the page given in the "url" extra, or the mall's index page. The title
 * bar's right button loads the page again.
 */
public class Mall extends SimpleWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView reload = findViewById(R.id.title_right);
        if (reload != null) {
            reload.setText(R.string.pos_refresh_title);
            reload.setOnClickListener(new MallReloadListener(this));
        }
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.main_setting_tab_mall);
    }

    @Override
    protected String getUrlString() {
        String url = super.getUrlString();
        return TextUtils.isEmpty(url) ? ServerUrls.INSTANCE.mallIndex() : url;
    }

    /**
     * Loads the page again; with clearCache the web view's cache is emptied first.
     */
    void loadWebView(boolean clearCache) {
        if (show_webview == null) {
            return;
        }
        if (clearCache) {
            show_webview.getSystemWebView().clearCache(true);
        }
        show_webview.loadUrl(getUrlString());
    }
}
