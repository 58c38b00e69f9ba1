package com.ixsalia.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows one web page under a title bar. The page and the title come from the intent extras
 * "url" and "title"; subclasses that show a fixed page override {@link #getUrlString()} and
 * {@link #getTitleString()}. When the extra "dst_activity" names an activity class, leaving the
 * page opens that activity.
 */
public class SimpleWebViewActivity extends ActivityRoot {

    protected WebView show_webview;
    protected TextView title_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_simple_container);

        show_webview = findViewById(R.id.show_webview);
        title_text = findViewById(R.id.title_text);
        View titleBack = findViewById(R.id.title_back);
        if (titleBack != null) {
            titleBack.setOnClickListener(v -> onBackPressed());
        }

        if (title_text != null) {
            title_text.setText(getTitleString());
        }

        WebSettings settings = show_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        show_webview.setWebViewClient(new SslErrorWebViewClient());

        String url = getUrlString();
        if (!TextUtils.isEmpty(url)) {
            show_webview.loadUrl(url);
        }
    }

    /**
     * @return the text of the title bar; by default the "title" extra
     */
    protected String getTitleString() {
        return getIntent().getStringExtra("title");
    }

    /**
     * @return the page to load; by default the "url" extra
     */
    protected String getUrlString() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onBackPressed() {
        if (show_webview != null && show_webview.canGoBack()) {
            show_webview.goBack();
            return;
        }
        String dstActivity = getIntent().getStringExtra("dst_activity");
        if (!TextUtils.isEmpty(dstActivity)) {
            try {
                startActivity(new Intent(this, Class.forName(dstActivity)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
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
