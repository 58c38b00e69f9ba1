package com.ixsalia.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the web page of the "url" extra under a title bar (title from the "title" extra): the
 * back button closes the screen, the right button reloads the page.
 */
public class WebViewContainer extends ActivityRoot {

    public WebView show_webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_simple_container);
        show_webview = findViewById(R.id.show_webview);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        Button reload = findViewById(R.id.title_right);
        reload.setText(R.string.wifi_refresh);
        reload.setOnClickListener(new ReloadClickListener(this));
        show_webview.getSettings().setJavaScriptEnabled(true);
        show_webview.setWebViewClient(new SslErrorWebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            show_webview.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (show_webview != null) {
            show_webview.destroy();
            show_webview = null;
        }
        super.onDestroy();
    }
}
